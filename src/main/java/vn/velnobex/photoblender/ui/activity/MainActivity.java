/*
 * Runs the home screen. It records screen size and diagonal in ImageUtils static fields for other
 * screens, sizes four square buttons from the screen width, and loads a promoted-app list on a
 * background task into one Vector shared with the adapter and the promo dialogs. Create opens a
 * camera-or-gallery chooser, and a returned image Uri starts BlenderActivity. Back presses are
 * counted in preferences: every third one offers a rating dialog, and the others show the promo
 * dialog. exitPending links back presses to the task's finish handler and to the dialog's quit
 * action.
 */
package vn.velnobex.photoblender.ui.activity;

import com.bumptech.glide.Glide;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Vector;

import app.task.BroadcastTask;
import app.task.ServerTask;
import l.a.c.theme.BaseActivity;
import editor.dialog.ChooseDialogFragment;
import app.filter.render.VoteRatingListener;
import app.eraser.segmentation.ImageUtils;

import app.dialog.callback.DialogActionListener;
import app.rating.RatingDialog;

import jalvovo.library.ad.activities.JalvoVoListAdsActivity;

import pomcoongvideo.photoblender.pro.R;

import app.apps.adapter.AppListAdapter;
import app.apps.dialog.AppPromoDialog;
import app.log.AppUtils;
import app.apps.model.AppInfo;

public class MainActivity extends BaseActivity implements ChooseDialogFragment.ChooseDialogListener, DialogActionListener, ServerTask.TaskCallback, ServerTask.TaskHost {

    /**
     * One Vector instance is passed to the task, the list adapter and each promo dialog. It is
     * cleared and refilled in place and never replaced, so all of them see the same entries.
     */
    public Vector<AppInfo> items = new Vector<AppInfo>();
    public RecyclerView toolsList;
    public AppListAdapter toolsAdapter;
    public BroadcastTask loadTask;
    /**
     * Set true by a back press and false by the vote button. It decides whether a finished task
     * opens the promo dialog and whether quitting the rating dialog ends the activity.
     */
    public boolean exitPending = false;
    public AppPromoDialog moreAppDialog;
    public RatingDialog voteDialog;
    public ImageView createButton;
    public ImageView collectionButton;
    public ImageView adButton;
    public ImageView settingButton;
    public FrameLayout adsContainer;
    public Button voteButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void loadData() {
        // A new task is built only when none exists or the last one has finished, because an
        // AsyncTask instance can be executed once and a running one is left alone.
        if (loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED) {
            loadTask = new BroadcastTask(this, items);
            loadTask.callback = MainActivity.this;
            loadTask.host = MainActivity.this;
            loadTask.execute(MainActivity.this);
        }
    }

    @Override
    public void initViews() {
        createButton = findViewById(R.id.btn_create);
        collectionButton = findViewById(R.id.btn_collection);
        adButton = findViewById(R.id.btn_AD);
        settingButton = findViewById(R.id.btn_setting);
        adsContainer = findViewById(R.id.fl_ads);
        voteButton = findViewById(R.id.bt_vote);

        Glide.with(MainActivity.this).load(R.drawable.main_background).into((ImageView)this.findViewById(R.id.iv_background_image));
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The chained assignment stores the pixel size in ImageUtils fields read elsewhere, for
        // example by the filter screen's thumbnail size.
        int maxWidth = ImageUtils.maxWidth = dm.widthPixels;
        int maxHeight = ImageUtils.maxHeight = dm.heightPixels;
        // Pixels divided by dots per inch give inches. At 420 dpi, 1080 by 2340 pixels give about
        // 2.57 by 5.57 inches, and the diagonal below is about 6.14.
        double wi = maxWidth / dm.xdpi;
        double hi = maxHeight / dm.ydpi;
        double x = Math.pow(wi, 2);
        double y = Math.pow(hi, 2);
        // screen diagonal in inches
        ImageUtils.scaleFactor = Math.sqrt(x + y);

        final LinearLayout.LayoutParams backLayoutParams = (LinearLayout.LayoutParams) adsContainer.getLayoutParams();
        // Makes the ads container as tall as the screen is wide, which gives a square area.
        backLayoutParams.height = ImageUtils.maxWidth;

        // On a 1080-pixel-wide screen, btnSize is 1080 * 7 / 24 = 315, and spaceSize is (1080 -
        // 630) / 3 = 150, so each half-gap margin is 75.
        int btnSize = maxWidth * 7 / 24;
        int spaceSize = (maxWidth - btnSize * 2) / 3;

        LinearLayout.LayoutParams createBtnParams = (LinearLayout.LayoutParams) createButton.getLayoutParams();
        createBtnParams.width = btnSize;
        createBtnParams.height = btnSize;
        // Create and setting take a right margin while collection and ad take a left one, each
        // half the gap, so two facing buttons end up one full gap apart.
        createBtnParams.rightMargin = spaceSize / 2;
        createBtnParams.topMargin = spaceSize / 2;
        createBtnParams.bottomMargin = 0;

        LinearLayout.LayoutParams collectionBtnParams = (LinearLayout.LayoutParams) collectionButton.getLayoutParams();
        collectionBtnParams.width = btnSize;
        collectionBtnParams.height = btnSize;
        collectionBtnParams.topMargin = spaceSize / 2;
        collectionBtnParams.leftMargin = spaceSize / 2;
        collectionBtnParams.bottomMargin = 0;

        LinearLayout.LayoutParams settingBtnParams = (LinearLayout.LayoutParams) settingButton.getLayoutParams();
        settingBtnParams.width = btnSize;
        settingBtnParams.height = btnSize;
        settingBtnParams.topMargin = spaceSize / 2;
        settingBtnParams.rightMargin = spaceSize / 2;

        LinearLayout.LayoutParams adBtnParams = (LinearLayout.LayoutParams) adButton.getLayoutParams();
        adBtnParams.width = btnSize;
        adBtnParams.height = btnSize;
        adBtnParams.topMargin = spaceSize / 2;
        adBtnParams.leftMargin = spaceSize / 2;

        toolsList = findViewById(R.id.recyclerview_list_tools);
        toolsList.setHasFixedSize(true);
        voteButton = findViewById(R.id.bt_vote);

        toolsAdapter = new AppListAdapter(MainActivity.this, items);
        toolsList.setAdapter(toolsAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.VERTICAL, false);
        // The orientation set here overrides the vertical one passed to the constructor, so the
        // tools list scrolls horizontally.
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        toolsList.setLayoutManager(linearLayoutManager);

        TextView versionNameView = findViewById(R.id.tv_version_name);
        // Stays empty if the package lookup fails, and the version label is still formatted with
        // it.
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {

        }
        versionNameView.setText(String.format(getString(R.string.version), versionName));

    }

    @Override
    public void bindListeners() {
        createButton.setOnClickListener(this);
        collectionButton.setOnClickListener(this);
        adButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        voteButton.setOnClickListener(this);
    }

    @Override
    public void onCameraChosen() {
        // Request code 22 is the camera and 11 is the gallery; onActivityResult and the permission
        // handler use the same codes.
        startActivityForResult(ImageUtils.createCameraIntent(this),22);
    }

    @Override
    public void onGalleryChosen() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 11);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picks are ignored, and nothing opens.
        if (resultCode == RESULT_OK) {
            if (requestCode == 22) {
                Intent intent = new Intent(MainActivity.this, BlenderActivity.class);
                // The camera result is read from ImageUtils.cameraUri rather than from the
                // returned intent.
                intent.putExtra("key_photo", ImageUtils.cameraUri);
                startActivity(intent);
            } else if (requestCode == 11) {
                Intent intent = new Intent(MainActivity.this, BlenderActivity.class);
                // For the gallery, the picked image's Uri comes from the returned intent.
                intent.putExtra("key_photo", data.getData());
                startActivity(intent);
            }
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_create:
                new ChooseDialogFragment().show(getSupportFragmentManager(), "Dialog Fragment");
                break;
            case R.id.btn_collection:
                startActivity(new Intent(MainActivity.this, CollectionActivity.class));
                break;
            case R.id.btn_setting:
                Intent intent = new Intent(MainActivity.this, SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_AD:
                Intent jalvovoAds = new Intent(MainActivity.this, JalvoVoListAdsActivity.class);
                jalvovoAds.putExtra(getString(R.string.api_jalvovo_app_icon),R.mipmap.ic_launcher);
                startActivity(jalvovoAds);
                break;
            case R.id.bt_vote:
                // Cleared so that quitting a rating dialog opened by this button leaves the
                // activity running.
                exitPending = false;
                voteDialog = new RatingDialog(this,getPackageName(),this);
                voteDialog.starListener = new VoteRatingListener(this);
                voteDialog.show();
                voteDialog.quitButton.setText("CLOSE");
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 33:
                // 33 reopens the gallery picker and 66 reopens the camera. An empty result array,
                // as from an interrupted request, is handled the same as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, 11);
                } else {
                    ImageUtils.showPermissionDeniedDialog(this);
                }
                break;
            case 66:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(ImageUtils.createCameraIntent(this),22);
                } else {
                    ImageUtils.showPermissionDeniedDialog(this);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A promo dialog still open when the activity resumes is asked to scroll to its edges
        // again.
        if (moreAppDialog != null && moreAppDialog.isShowing()){
            moreAppDialog.scrollToEdges();
        }
    }

    public void onTaskFinished(ServerTask task, Object result) throws Exception {
        if (task instanceof BroadcastTask){
            // If the task left the list empty, it is refilled from the saved server response.
            if(items.size() == 0){
                AppUtils.parseApps(this, AppUtils.getSavedResponse(this), items);
            }

            // exitPending means back was pressed, so the promo dialog is shown, unless back already
            // showed it, instead of only refreshing the list.
            if (exitPending && moreAppDialog == null){

                moreAppDialog = new AppPromoDialog(this, items, R.string.market_url_more_app);
                moreAppDialog.show();

            }else {
                toolsAdapter.notifyDataSetChanged();

            }

        }

    }

    @Override
    public void onBackPressed() {

        // Marks that the user is leaving, so a task finishing later or a quit from the rating
        // dialog acts on it.
        exitPending = true;
        boolean requestedVote = false;
        SharedPreferences sharedPreferences = getSharedPreferences("VOTEAPP", MODE_PRIVATE);
        // -1 means rating prompts are turned off for good. Any other value counts back presses,
        // and a prompt comes when the count before incrementing is divisible by 3: presses 1, 4, 7
        // and so on.
        int value = sharedPreferences.getInt("VOTEAPP", 0);
        Log.e("VOTEAPP", "value = " + value);
        if (value != -1) {

            if (value % 3 == 0) {
                requestedVote = true;
            }
            value = value + 1;
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("VOTEAPP", value);
            // commit writes synchronously, so the new count is stored before the dialog opens.
            editor.commit();
        }
        if (requestedVote) {

            voteDialog = new RatingDialog(this, getPackageName(), this);

            voteDialog.starListener = new RatingDialog.StarSelectedListener() {

                @Override
                public void onStarSelected(int selectedStar) {
                    /**
                     * if selected star >= 4 => disable vote dialog ever.
                     */
                    if (selectedStar >= 4) {
                        Log.e("VOTE STAR", "Disable Vote App");
                        SharedPreferences sharedPreferences = getSharedPreferences("VOTEAPP", MODE_PRIVATE);

                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putInt("VOTEAPP", -1);
                        editor.commit();
                    }
                    MainActivity.this.finish();
                }
            };
            voteDialog.show();
        } else {
            // The list is rebuilt in place from the saved response so the adapter and the new
            // dialog share fresh entries. A new dialog object replaces the old reference on each
            // such press.
            items.clear();
            AppUtils.parseApps(this, AppUtils.getSavedResponse(this), items);
            toolsAdapter.notifyDataSetChanged();

            moreAppDialog = new AppPromoDialog(this, items, R.string.market_url_more_app);
            moreAppDialog.show();
        }
    }
    @Override
    public void onAction(String action) {
        // Only the "quit" action is handled: it cancels the rating dialog and ends the activity
        // only when a back press opened it.
        if (action.equals("quit")){
            voteDialog.cancel();
            if (exitPending){
                finish();
            }
        }
    }
}

/*
 * Settings screen that wires five row layouts to a single onClick and shows the installed version
 * name. Clicks open a rating dialog, a web page, a plain-text share chooser, an email composer, or
 * the store listing through AppUtils.openMarket. The activity is also the rating dialog's
 * DialogActionListener, so onAction("quit") cancels the dialog built by the latest vote click.
 */
package vn.velnobex.photoblender.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import l.a.c.theme.BaseActivity;
import app.dialog.callback.DialogActionListener;
import app.rating.RatingDialog;
import app.log.AppUtils;

import pomcoongvideo.photoblender.pro.R;

public class SettingActivity extends BaseActivity implements DialogActionListener{


    public LinearLayout contactLayout;
    public LinearLayout shareLayout;
    public LinearLayout voteLayout;
    public LinearLayout facebookLayout;
    public LinearLayout updateLayout;
    /**
     * Replaced with a new dialog on each vote click and null until the first one, which onAction
     * relies on.
     */
    public RatingDialog voteDialog;
    public TextView versionText;


    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initViews() {
        contactLayout = (LinearLayout) findViewById(R.id.layout_contact);
        shareLayout = (LinearLayout) findViewById(R.id.layout_share);
        voteLayout = (LinearLayout) findViewById(R.id.layout_vote);
        facebookLayout = (LinearLayout) findViewById(R.id.layout_facebook);
        updateLayout = (LinearLayout) findViewById(R.id.layout_update);
        versionText = (TextView) findViewById(R.id.tv_version);

        // Hidden at start, so the listener bound to it in bindListeners cannot fire while it stays
        // GONE.
        facebookLayout.setVisibility(View.GONE);
    }


    @Override
    public void loadData() {

    }

    @Override
    public void bindListeners() {
        contactLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        voteLayout.setOnClickListener(this);
        facebookLayout.setOnClickListener(this);
        updateLayout.setOnClickListener(this);

        // The version lookup runs here because loadData is empty; it only needs versionText, which
        // initViews has already assigned.
        PackageManager packageManager = getPackageManager();
        PackageInfo info ;
        try {
            info = packageManager.getPackageInfo(getPackageName(),0);
            String version = info.versionName;
            // R.string.version is used as a format string, so it needs one placeholder, which
            // receives versionName.
            versionText.setText(String.format(getString(R.string.version), version));

        } catch (PackageManager.NameNotFoundException e) {
            // On failure only the stack trace is printed, and versionText keeps whatever text the
            // layout gave it.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_vote :

                voteDialog = new RatingDialog(this, getPackageName(), this);
                voteDialog.starListener = new RatingDialog.StarSelectedListener() {
                    @Override
                    public void onStarSelected(int rating) {
                        // A rating of 4 or more only logs a message; lower ratings do nothing in
                        // this listener.
                        if(rating >= 4){
                            Log.e("VOTE STAR", "Disable Vote App");
                        }
                    }
                };
                voteDialog.show();
                break;
            case R.id.layout_facebook :
                // Opened with ACTION_VIEW; startActivity throws ActivityNotFoundException if no
                // installed app can handle the link.
                Intent myFbintent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/example.page"));
                startActivity(myFbintent);
                break;
            case R.id.layout_share :
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "PhotoBlender");
                // The store link is built from getPackageName(), so it follows the application id
                // the app is installed under.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: "
                        + "https://play.google.com/store/apps/details?id=" + getPackageName());
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "choose"));
                break;
            case R.id.layout_contact :
                // ACTION_SENDTO with a bare mailto: URI narrows the choice to email apps, and the
                // recipient goes in EXTRA_EMAIL as a one-element array.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@studio.example"});
                startActivity(emailIntent);

                break;
            case R.id.layout_update :
                // As the last case it needs no break.
                AppUtils.openMarket(this, getPackageName());
        }
    }

    @Override
    public void onAction(final String action){
        // Any action other than "quit" is ignored; cancel acts on the dialog from the most recent
        // vote click.
        if(action.equals("quit")){
            voteDialog.cancel();
        }
    }
}

/*
 * Shows the images saved in the first external media directory as a three-column grid, newest
 * first, and lets the user delete or share a selection. Selection lives in one list created in
 * loadData and handed to each adapter that onStart builds, so taps recorded by the adapter are
 * what the delete and share buttons see. Both buttons warn and do nothing while the selection is
 * empty. Otherwise delete asks for confirmation through a dialog listener, and share runs a media
 * scan per selected file that feeds a shared Uri list.
 */
package vn.velnobex.photoblender.ui.activity;

import androidx.appcompat.app.AlertDialog;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import l.a.c.theme.BaseActivity;
import app.ui.adapter.CollectionAdapter;
import app.filter.render.DeleteSelectedFilesListener;
import app.filter.render.DismissCollectionDialogListener;
import app.filter.render.ShareImagesScanListener;

import pomcoongvideo.photoblender.pro.R;

import vn.velnobex.photoblender.widgets.SquareButton;

public class CollectionActivity extends BaseActivity {
    public static final int defaultIndex = 0;
    public SquareButton backButton;
    public SquareButton deleteButton;
    public SquareButton shareButton;
    public RecyclerView collectionList;
    public CollectionAdapter collectionAdapter;
    /**
     * filePaths is rebuilt on every getImagePaths call, while selectedPaths is created once and
     * shared with each adapter instance.
     */
    public List<String>  filePaths, selectedPaths;

    @Override
    public int getLayoutId() {
        return R.layout.activity_collection;
    }

    @Override
    public void loadData() {
        // Uses collectionList, so initViews must already have found the view before this runs.
        collectionList.setLayoutManager(new GridLayoutManager(this, 3,
                RecyclerView.VERTICAL, false));
        collectionList.setHasFixedSize(true);
        // Created here rather than in onStart, so a selection survives the adapter being rebuilt
        // when the screen returns to the foreground.
        selectedPaths = new ArrayList<>();
    }

    @Override
    public void initViews() {
        collectionList = findViewById(R.id.rcl_collection);
        backButton = findViewById(R.id.btn_back);
        deleteButton = findViewById(R.id.btn_delete_collection);
        shareButton = findViewById(R.id.btn_share_collection);
    }

    @Override
    public void bindListeners() {
        backButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    // Newest files first
    public final List<String> getImagePaths() {
        // Only the first entry of getExternalMediaDirs is read; any further volumes are ignored.
        File file = new File(getExternalMediaDirs()[0].getAbsolutePath());
        filePaths = new ArrayList<>();
        // Walks the listing from its last entry down, but the reverse sort below decides the final
        // order.
        for (int i =file.listFiles().length-1 ; i >= 0; i--) {
            filePaths.add(file.listFiles()[i].getAbsolutePath());
        }
        // listFiles keeps no order; saved files are named by their save time in milliseconds
        filePaths.sort(Collections.reverseOrder());
        return filePaths;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A fresh adapter with a fresh listing is built on every start, so files deleted or saved
        // while another screen was on top show up on return.
        collectionAdapter = new CollectionAdapter(getImagePaths());
        collectionList.setAdapter(collectionAdapter);
        // Hands over the same list object rather than a copy, so selections the adapter records
        // are visible to onClick here.
        collectionAdapter.selectedPaths = selectedPaths;
        collectionAdapter.notifyDataSetChanged();
        collectionAdapter.listener = new CollectionItemListener(this);
    }

    /**
     * The adapter's click listeners reach this activity through it.
     */
    public static class CollectionItemListener implements CollectionAdapter.CollectionListener {
        public final CollectionActivity activity;

        public CollectionItemListener(CollectionActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemPress(int selected) {

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_delete_collection:
                // An empty selection only shows a warning toast; no dialog opens and nothing is
                // deleted.
                if (selectedPaths.size() == 0) {
                    Toasty.warning(CollectionActivity.this, "Please choose Image",
                            Toast.LENGTH_SHORT, true).show();

                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CollectionActivity.this);
                    builder.setTitle("Do you want to delete this photo ? ");
                    // Deletion runs only from the positive button's listener, which gets this
                    // activity. Cancel uses a shared instance that holds no activity.
                    builder.setPositiveButton(R.string.yes, new DeleteSelectedFilesListener(CollectionActivity.this));
                    builder.setNegativeButton(R.string.cancel, DismissCollectionDialogListener.INSTANCE);
                    builder.create().show();
                }
                break;
            case R.id.btn_share_collection:
                if (selectedPaths.size() == 0){
                    Toasty.warning(CollectionActivity.this, "Please choose Image",
                            Toast.LENGTH_SHORT, true).show();
                } else {
                    // All scan callbacks receive this same list. scanFile works asynchronously, so
                    // the list fills after onClick has returned, one entry per completed scan.
                    ArrayList<Uri> imageUris = new ArrayList<>();
                    for (int i = 0; i < selectedPaths.size(); i++) {
                        MediaScannerConnection.scanFile(CollectionActivity.this, new String[]{selectedPaths.get(i)},
                                null, new ShareImagesScanListener(CollectionActivity.this, imageUris) );
                    }
                }
                break;
            default:break;
        }
    }
}

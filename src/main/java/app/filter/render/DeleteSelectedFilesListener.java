/*
 * On confirmation, deletes every selected path from storage, asks the media scanner to rescan each
 * so the media store drops it, shows a success toast, clears the selection and reloads the
 * collection adapter from a fresh image path listing.
 */
package app.filter.render;

import es.dmoral.toasty.Toasty;

import android.content.DialogInterface;
import android.media.MediaScannerConnection;

import java.io.File;

import app.eraser.segmentation.ImageUtils;
import app.ui.adapter.CollectionAdapter;
import vn.velnobex.photoblender.ui.activity.CollectionActivity;

public final class DeleteSelectedFilesListener implements DialogInterface.OnClickListener {
    public final CollectionActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        CollectionActivity this_ = activity;
        // The size is read once; the list is only cleared after the loop, so every index stays
        // valid while deleting.
        final int size = this_.selectedPaths.size();
        for (int index = 0; index < size; index++) {
            File file = new File(this_.selectedPaths.get(index));
            ImageUtils.deleteRecursive(file);
            String[] filePaths = new String[]{file.toString()};
            MediaScannerConnection.scanFile(this_, filePaths, null, null);
        }
        Toasty.success(this_, "File deleted", 0, true).show();
        this_.selectedPaths.clear();
        CollectionAdapter imageAdapter = this_.collectionAdapter;
        imageAdapter.paths = this_.getImagePaths();
        imageAdapter.notifyDataSetChanged();
    }

    public DeleteSelectedFilesListener(CollectionActivity collectionActivity) {
        this.activity = collectionActivity;
    }
}

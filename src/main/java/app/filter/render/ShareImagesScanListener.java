/*
 * Gathers content URIs from media scanner callbacks into a shared list and, once it holds as many
 * entries as the activity has selected paths, opens a share chooser: several images go out with
 * SEND_MULTIPLE and the URI list, a single image with SEND and that URI.
 */
package app.filter.render;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Objects;

import vn.velnobex.photoblender.ui.activity.CollectionActivity;

public final class ShareImagesScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final CollectionActivity activity;
    public final ArrayList paths;

    @Override
    public final void onScanCompleted(String str, Uri uri) {
        CollectionActivity this_ = activity;
        ArrayList collection = this.paths;
        Objects.requireNonNull(this_);
        collection.add(uri);
        // Each callback adds one entry, so the chooser opens only on the callback that completes
        // the set; the list must start empty and get one scan per selected path. Example: 3
        // selected paths open it on the third callback.
        if (collection.size() == this_.selectedPaths.size()) {
            Intent intent = new Intent();
            if (collection.size() > 1) {
                intent.setAction("android.intent.action.SEND_MULTIPLE");
                intent.putParcelableArrayListExtra("android.intent.extra.STREAM", collection);
            } else {
                intent.setAction("android.intent.action.SEND");
                intent.putExtra("android.intent.extra.STREAM", uri);
            }
            intent.setType("image/*");
            this_.startActivity(Intent.createChooser(intent, "Share Image"));
        }
    }

    public ShareImagesScanListener(CollectionActivity collectionActivity, ArrayList arrayList) {
        this.activity = collectionActivity;
        this.paths = arrayList;
    }
}

/*
 * Decodes the image at the given URI, with rotation applied, into the activity's backgroundBitmap.
 * It then posts AddBackgroundRunnable to the UI thread to show it.
 */
package app.filter.render;

import android.net.Uri;

import java.util.Objects;

import app.eraser.segmentation.ImageUtils;

import vn.velnobex.photoblender.ui.activity.BlenderActivity;

public final class LoadUriBitmapRunnable implements Runnable {
    public final BlenderActivity activity;
    public final Uri uri;

    @Override
    public final void run() {
        BlenderActivity host = activity;
        Objects.requireNonNull(host);
        // The field is written before the post, so the UI runnable reads the new bitmap.
        host.backgroundBitmap = ImageUtils.loadRotatedBitmap(uri, activity);

        activity.runOnUiThread(new AddBackgroundRunnable(activity));
    }

    public LoadUriBitmapRunnable(BlenderActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }
}

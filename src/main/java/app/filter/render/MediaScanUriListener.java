/*
 * Scanner callback that stores each completed scan's URI in ImageUtils.lastUri, overwriting the
 * previous value, so only the latest is kept.
 */
package app.filter.render;

import android.media.MediaScannerConnection;
import android.net.Uri;

import app.eraser.segmentation.ImageUtils;

public final class MediaScanUriListener implements MediaScannerConnection.OnScanCompletedListener {
    public static final MediaScanUriListener INSTANCE = new MediaScanUriListener();

    @Override
    public final void onScanCompleted(String str, Uri uri) {
        ImageUtils.lastUri = uri;
    }
}

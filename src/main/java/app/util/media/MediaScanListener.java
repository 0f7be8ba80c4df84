/*
 * Shared scan-completion listener that records the URI of the most recently scanned file in
 * ImageUtils.lastUri, overwriting any earlier one.
 */
package app.util.media;

import android.media.MediaScannerConnection;
import android.net.Uri;

import app.eraser.segmentation.ImageUtils;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public static final MediaScanListener instance = new MediaScanListener();

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        ImageUtils.lastUri = uri;
    }
}

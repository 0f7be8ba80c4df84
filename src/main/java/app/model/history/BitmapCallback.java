/*
 * Answers the native image library's load requests with one fixed bitmap, given at construction.
 */
package app.model.history;

import android.graphics.Bitmap;

import org.wysaid.nativePort.CGENativeLibrary;

public final class BitmapCallback implements CGENativeLibrary.LoadImageCallback {
    public final Bitmap bitmap;

    public BitmapCallback(Bitmap bitmap1) {
        this.bitmap = bitmap1;
    }

    @Override
    public final Bitmap loadImage(String name, Object arg) {
        // The requested name and argument are ignored, so every load gets the same bitmap.
        return this.bitmap;
    }

    @Override
    public final void loadImageOK(Bitmap loaded, Object arg) {
    }
}

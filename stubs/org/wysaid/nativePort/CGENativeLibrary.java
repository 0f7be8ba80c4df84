// Stand-in for the CGE filter library (a native GPU renderer that can't run here): a filter call
// returns a copy of its input picture.
package org.wysaid.nativePort;

import android.graphics.Bitmap;

public class CGENativeLibrary {
    public static LoadImageCallback loadImageCallback;
    public static Object callbackArg;

    public interface LoadImageCallback {
        Bitmap loadImage(String name, Object arg);

        void loadImageOK(Bitmap bitmap, Object arg);
    }

    public static void setLoadImageCallback(LoadImageCallback callback, Object arg) {
        loadImageCallback = callback;
        callbackArg = arg;
    }

    public static Bitmap filterImage_MultipleEffects(Bitmap bitmap, String config, float intensity) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}

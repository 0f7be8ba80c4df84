// Stand-in for the CGE filter library (a native GPU renderer that can't run here): the result is a
// copy of the picture it was given.
package org.wysaid.nativePort;

import android.graphics.Bitmap;

public class CGEImageHandler {
    private Bitmap source;
    public String config;

    public boolean initWithBitmap(Bitmap bitmap) {
        source = bitmap;
        return bitmap != null;
    }

    public void setFilterWithConfig(String config) {
        this.config = config;
    }

    public void processFilters() {
    }

    public Bitmap getResultBitmap() {
        return source.copy(Bitmap.Config.ARGB_8888, true);
    }

    public void release() {
        source = null;
    }
}

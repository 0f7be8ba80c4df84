/*
 * Data holder for one photo layer: bitmaps for each processing stage, the sticker shown on the
 * canvas, a label, and filter parameters. Two getters create default values lazily.
 */
package app.model.layer;

import android.graphics.Bitmap;
import android.util.Pair;

import com.xiaopo.flying.sticker.DrawableSticker;

import java.io.Serializable;

import app.model.history.FilterParams;

/**
 * Layer class
 */
public class PhotoLayer implements Serializable {
    public String path;
    public String name;

    public Bitmap thumbnail;
    public Bitmap sourceBitmap;
    public Bitmap cachedBitmap;
    public Bitmap blendBitmap;

    public Bitmap overlayBitmap;
    public DrawableSticker sticker;

    public Pair<String, Float> labelPair;
    public FilterParams historyProcessor = new FilterParams();

    public Bitmap getCachedBitmap() {
        if (cachedBitmap == null) {
            // The cached bitmap is built from sourceBitmap on first use, so sourceBitmap must
            // already be set.
            cachedBitmap = Bitmap.createBitmap(sourceBitmap);
        }
        return cachedBitmap;
    }

    public Pair<String, Float> getLabelPair() {
        if (labelPair == null) {
            // The default label is a single space with value 1, created once and then reused.
            labelPair = new Pair<>(" ", 1f);
        }
        return labelPair;
    }
}

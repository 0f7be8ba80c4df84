/*
 * Holds the image-editing GL view, the six adjustment values that FilterApplier turns into a
 * filter config, and the last built prefix and suffix. The constructor puts the view on top of the
 * window's Z order and fits images by aspect ratio. Every value starts at its default.
 */
package app.model.history;

import android.content.Context;
import android.graphics.Bitmap;

import org.wysaid.view.ImageGLSurfaceView;

public class FilterEditor {
    public Bitmap previewBitmap;
    public String filterPrefix;
    public String filterSuffix = "";

    public ImageGLSurfaceView glView;

    public FilterEditor(ImageGLSurfaceView glView, Context context) {
        this.glView = glView;
        glView.setZOrderOnTop(true);

        // The surface-created callback does nothing.
        this.glView.setSurfaceCreatedCallback(new ImageGLSurfaceView.OnSurfaceCreatedCallback() {
            @Override
            public void surfaceCreated() {
            }
        });

        this.glView.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);
    }

    /**
     * Arguments are style, min, middle and max; lerp (style 4) starts at its min, and each of the
     * others starts at its middle value.
     */
    public ParamRange brightnessRange = new ParamRange(0, -1.0f, 0.0f, 1.0f);
    public ParamRange contrastRange = new ParamRange(1, 0.1f, 1.0f, 3.0f);
    public ParamRange saturationRange = new ParamRange(2, 0.0f, 1.0f, 3.0f);
    public ParamRange sharpenRange = new ParamRange(3, -1.0f, 0.0f, 10.0f);
    public ParamRange lerpRange = new ParamRange(4, 0.0f, 0.5f, 1.0f);
    public ParamRange exposureRange = new ParamRange(5, -2.0f, 0.0f, 2.0f);

    /**
     * Only the starting value is stored; the min and max arguments are read only to choose it.
     */
    public class ParamRange {
        public float value;

        public ParamRange(int style, float minValue, float midpoint, float maxValue) {
            if (style == 4) {
                this.value = minValue;
                return;
            }
            
            this.value = midpoint;
        }
    }

}

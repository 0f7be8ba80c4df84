/*
 * Keeps a source and a result bitmap and six named adjustment ranges, each with bounds, a default
 * and a current value. It turns the current values into a filter config string, which it caches in
 * filterText.
 */
package app.model.history;

import android.graphics.Bitmap;

public class FilterParams {
    public Bitmap sourceBitmap;
    public Bitmap resultBitmap;

    /**
     * Building the array also sets the six named fields below. Those fields have no initializers
     * of their own, so these assignments persist, and the array and the fields share the same
     * objects.
     */
    public FilterRange [] ranges = new FilterRange[]{
        brightness = new FilterRange(0, -1, 0, 1),
        contrast = new FilterRange(1, 0.1f, 1, 3),
        saturation = new FilterRange(2, 0, 1, 3),
        sharpen = new FilterRange(3, -1, 0, 10),
        lerp = new FilterRange(4, 0, 0.5f, 1),
        exposure = new FilterRange(5, -2, 0, 2),
    };
    public FilterRange brightness;
    public FilterRange contrast;
    public FilterRange saturation;
    public FilterRange sharpen;
    public FilterRange lerp;
    public FilterRange exposure;

    public FilterRange filterRange;

    public class FilterRange {
        public float value;
        public float defaultValue;
        public float minValue;
        public float maxValue;
        public float midpoint;

        /**
         * The middle argument becomes defaultValue. midpoint is set apart from it: 0 for style 4
         * and 0.5 for every other style, whatever the arguments are.
         */
        public FilterRange(int style, float minValue, float midpoint, float maxValue) {
            this.defaultValue = midpoint;
            this.minValue = minValue;
            this.maxValue = maxValue;

            if (style == 4) {
                this.value = minValue;
                this.midpoint = 0;
            } else {
                this.value = midpoint;
                this.midpoint = 0.5f;
            }
        }
    }

    public String filterText;

    public String buildFilterString() {
        StringBuilder sb = new StringBuilder();

        sb.append("@adjust brightness ")
                .append(brightness.value)
                .append(" @adjust contrast ")
                .append(contrast.value)
                .append(" @adjust saturation ")
                .append(saturation.value)
                .append(" @adjust sharpen ")
                .append(sharpen.value)
                .append(" @blur lerp ")
                .append(lerp.value)
                .append(" @adjust exposure ")
                .append(exposure.value);

        filterText = sb.toString();

        return filterText;
    }
}

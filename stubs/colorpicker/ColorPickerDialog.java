// Stand-in for the colour-picker dialog library: a grid of hues in light, full and dark shades;
// a tap hands the colour to the listener and closes the dialog.
package colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.GridLayout;
import android.view.View;

/**
 * Lays out 33 swatches of 36 dp in eight columns: three hue rows, a row of greys from black to
 * white, then the initial colour; without a listener a tap just dismisses.
 */
public class ColorPickerDialog extends Dialog {
    private static final int COLUMNS = 8;
    public OnColorChangedListener listener;
    public final int initialColor;

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    public ColorPickerDialog(Context context, int initialColor) {
        super(context);
        this.initialColor = initialColor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GridLayout grid = new GridLayout(getContext());
        grid.setColumnCount(COLUMNS);
        int size = (int) (36 * getContext().getResources().getDisplayMetrics().density);
        float[][] shades = {{0.4f, 1f}, {1f, 1f}, {1f, 0.5f}};
        for (float[] shade : shades) {
            for (int i = 0; i < COLUMNS; i++) addSwatch(grid, Color.HSVToColor(new float[]{i * 360f / COLUMNS, shade[0], shade[1]}), size);
        }
        for (int i = 0; i < COLUMNS; i++) addSwatch(grid, Color.HSVToColor(new float[]{0, 0, i / (COLUMNS - 1f)}), size);
        addSwatch(grid, initialColor, size);
        setContentView(grid);
    }

    private void addSwatch(GridLayout grid, int color, int size) {
        View swatch = new View(getContext());
        swatch.setBackgroundColor(color);
        swatch.setOnClickListener(v -> {
            if (listener != null) listener.onColorChanged(color);
            dismiss();
        });
        grid.addView(swatch, size, size);
    }
}

/*
 * Connects the opacity slider to the selected layer: each progress change updates the percent
 * label and, for the layer whose sticker is currently selected, builds a new drawable from its
 * blend bitmap with the slider value as alpha and swaps it into the sticker view.
 */
package app.filter.render;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.SeekBar;

import app.model.layer.PhotoLayer;
import app.util.ViewInflater;
import vn.velnobex.photoblender.ui.activity.BlenderActivity;

public class BlenderSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final BlenderActivity activity;

    public BlenderSeekBarListener(BlenderActivity blenderActivity) {
        activity = blenderActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ViewInflater.logValue("onProgressChanged: ",progress,"aaaa");
        // alpha 0..255 shown as percent
        activity.opacityText.setText(String.valueOf(progress * 100 / 255));
        // Layers are matched by sticker identity; if nothing is selected or the selection is no
        // layer's sticker, nothing changes. Example: progress 128 shows 50 and sets alpha 128.
        for (final PhotoLayer layer : activity.layers) {
            if (activity.imgSticker.getCurrentSticker() == layer.sticker) {
                // A new drawable over the unchanged blend bitmap is made each time, so alpha is
                // absolute and never compounds.
                Drawable drawable = new BitmapDrawable(activity.getResources(), layer.blendBitmap);
                drawable.setAlpha(progress);
                layer.sticker.setDrawable(drawable);
                activity.imgSticker.replace(activity.imgSticker.getCurrentSticker());
            }
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}

/*
 * Keeps the activity's layer list and layer adapter in step with the image sticker view: a deleted
 * sticker removes its layer and thumbnail at the same index, and a click or touch-down opens the
 * opacity options for that sticker.
 */
package app.filter.render;

import com.xiaopo.flying.sticker.StickerView;

import com.xiaopo.flying.sticker.Sticker;
import vn.velnobex.photoblender.ui.activity.BlenderActivity;

public class StickerLayerListener implements StickerView.OnStickerOperationListener {
    public final BlenderActivity activity;

    public StickerLayerListener(BlenderActivity blenderActivity) {
        activity = blenderActivity;
    }

    @Override
    public void onStickerDeleted(Sticker sticker) {
        // Layers and thumbnails are removed at the same i, which keeps the two lists
        // index-aligned; options are hidden after any delete, even if no layer matched.
        for (int i = 0; i < activity.layers.size(); i++) {
            if (activity.layers.get(i).sticker == sticker) {
                activity.layers.remove(i);
                activity.layerAdapter.thumbnails.remove(i);
                activity.layerAdapter.notifyItemRangeRemoved(i, 1);
                if (activity.layerAdapter.getItemCount() == 0) {
                    activity.textTitleLayer.setText("No layer");
                }
            }
        }
        activity.hideOptions();
    }

    @Override
    public void onStickerClicked(Sticker sticker) {
        activity.showOpacityOptions(sticker);
    }

    @Override
    public void onStickerTouchedDown(Sticker sticker) {
        activity.showOpacityOptions(sticker);
    }

}

/*
 * Sticker-view callbacks in which only a click acts. A click hides the handle icons on both the
 * text and the image sticker views and closes the activity's option panels. Deletion and
 * touch-down do nothing.
 */
package app.filter.render;

import com.xiaopo.flying.sticker.StickerView;

import com.xiaopo.flying.sticker.Sticker;

import vn.velnobex.photoblender.ui.activity.BlenderActivity;

public class StickerIconHideListener implements StickerView.OnStickerOperationListener {
    public final BlenderActivity activity;

    public StickerIconHideListener(BlenderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStickerDeleted(Sticker sticker) {
    }

    @Override
    public void onStickerClicked(Sticker sticker) {
        activity.textStickerView.setShowIcons(false);
        activity.imageStickerView.setShowIcons(false);
        activity.hideOptions();
    }

    @Override
    public void onStickerTouchedDown(Sticker sticker) {
    }
}

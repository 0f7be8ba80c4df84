package app.filter.render;

import com.xiaopo.flying.sticker.StickerView;

import b.f.a.a.e_2;

import vn.velnobex.photoblender.ui.activity.BlenderActivity;

public class StickerIconHideListener implements StickerView.b_2 {
    public final BlenderActivity activity;

    public StickerIconHideListener(BlenderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(e_2 sticker) {
    }

    /**
     * Hides the handles on both sticker views and closes the options.
     */
    @Override
    public void b(e_2 sticker) {
        activity.textStickerView.setShowIcons(false);
        activity.imageStickerView.setShowIcons(false);
        activity.hideOptions();
    }

    @Override
    public void c(e_2 sticker) {
    }
}

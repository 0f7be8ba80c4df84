package app.filter.render;

import android.graphics.Bitmap;

import app.ui.adapter.LayerAdapter;
import b.f.a.a.DrawableSticker;
import vn.velnobex.photoblender.ui.activity.BlenderActivity;

/**
 * UI-thread half of loading a layer. The layer is already in layers, so the count passed includes
 * it. Closes progress, appends the thumbnail and refreshes.
 */
public final class AddStickerRunnable2 implements Runnable {
    public final BlenderActivity activity;
    public final DrawableSticker sticker;
    public final Bitmap bitmap;

    @Override
    public final void run() {
        BlenderActivity this_ = activity;
        this_.imgSticker.a(sticker, this_.layers.size());
        this_.progressDialog.x0(false, false);
        LayerAdapter imageAdapter = this_.layerAdapter;
        imageAdapter.thumbnails.add(bitmap);
        imageAdapter.a_5.b();
    }

    public AddStickerRunnable2(BlenderActivity blenderActivity, DrawableSticker drawableSticker, Bitmap bitmap1) {
        this.activity = blenderActivity;
        this.sticker = drawableSticker;
        this.bitmap = bitmap1;
    }
}

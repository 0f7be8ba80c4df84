/*
 * Puts a prepared drawable sticker on the activity's image sticker view, dismisses the progress
 * dialog, and appends the matching thumbnail to the layer adapter so the layer strip shows the new
 * entry.
 */
package app.filter.render;

import android.graphics.Bitmap;

import app.ui.adapter.LayerAdapter;
import com.xiaopo.flying.sticker.DrawableSticker;
import vn.velnobex.photoblender.ui.activity.BlenderActivity;

public final class AddStickerRunnable2 implements Runnable {
    public final BlenderActivity activity;
    public final DrawableSticker sticker;
    public final Bitmap bitmap;

    @Override
    public final void run() {
        BlenderActivity this_ = activity;
        this_.imgSticker.addSticker(sticker, this_.layers.size());
        this_.progressDialog.dismiss();
        LayerAdapter imageAdapter = this_.layerAdapter;
        // Thumbnails are appended in the same order as layers, so thumbnail i pairs with layer i;
        // StickerLayerListener depends on this when it removes both at one index.
        imageAdapter.thumbnails.add(bitmap);
        imageAdapter.notifyDataSetChanged();
    }

    public AddStickerRunnable2(BlenderActivity blenderActivity, DrawableSticker drawableSticker, Bitmap bitmap1) {
        this.activity = blenderActivity;
        this.sticker = drawableSticker;
        this.bitmap = bitmap1;
    }
}

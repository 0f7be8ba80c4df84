package app.filter.render;

import android.graphics.Bitmap;

import com.xiaopo.flying.sticker.DrawableSticker;

import app.ui.adapter.LayerAdapter;

import vn.velnobex.photoblender.ui.activity.BlenderActivity;

public final class AddStickerRunnable implements Runnable {
    public final BlenderActivity activity;
    public final DrawableSticker sticker;
    public final Bitmap bitmap;

    @Override
    public final void run() {
        // Must run on the UI thread. layers.size() already counts the layer the caller added
        // before posting.
        activity.imgSticker.addSticker(sticker, activity.layers.size());

        activity.progressDialog.dismiss();
        LayerAdapter adapter = activity.layerAdapter;
        // The thumbnail is appended before the adapter is notified, so the refresh includes it.
        adapter.thumbnails.add(bitmap);
        adapter.notifyDataSetChanged();
    }

    public AddStickerRunnable(BlenderActivity activity, DrawableSticker sticker, Bitmap bitmap) {
        this.activity = activity;
        this.sticker = sticker;
        this.bitmap = bitmap;
    }
}

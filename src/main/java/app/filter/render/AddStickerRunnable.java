package app.filter.render;

import android.graphics.Bitmap;

import b.f.a.a.c_2;

import app.ui.adapter.LayerAdapter;

import vn.velnobex.photoblender.ui.activity.BlenderActivity;

public final class AddStickerRunnable implements Runnable {
    public final BlenderActivity activity;
    public final c_2 sticker;
    public final Bitmap bitmap;

    @Override
    public final void run() {
        // Must run on the UI thread. layers.size() already counts the layer the caller added
        // before posting.
        activity.imgSticker.a(sticker, activity.layers.size());

        activity.progressDialog.x0(false, false);
        LayerAdapter adapter = activity.layerAdapter;
        // The thumbnail is appended before the adapter is notified, so the refresh includes it.
        adapter.thumbnails.add(bitmap);
        adapter.a_5.b();
    }

    public AddStickerRunnable(BlenderActivity activity, c_2 sticker, Bitmap bitmap) {
        this.activity = activity;
        this.sticker = sticker;
        this.bitmap = bitmap;
    }
}

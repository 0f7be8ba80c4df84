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
        // The new layer is current, so it is selected as a tapped one is, once the pager has laid
        // out its pages (the photo may load before the first layout).
        activity.viewPager.post(new Runnable() {
            @Override
            public void run() {
                activity.showOpacityOptions(sticker);
            }
        });
    }

    public AddStickerRunnable(BlenderActivity activity, DrawableSticker sticker, Bitmap bitmap) {
        this.activity = activity;
        this.sticker = sticker;
        this.bitmap = bitmap;
    }
}

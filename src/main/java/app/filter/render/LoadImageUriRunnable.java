/*
 * Builds a new photo layer from an image URI: it loads the bitmap with its rotation applied, wraps
 * it in a drawable sticker, records it with the URI's file name in a new PhotoLayer, appends the
 * layer, and hands the sticker and thumbnail to AddStickerRunnable through runOnUiThread so the
 * view changes run on the UI thread.
 */
package app.filter.render;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Log;

import java.util.Objects;

import app.eraser.segmentation.ImageUtils;
import app.model.layer.PhotoLayer;
import com.xiaopo.flying.sticker.DrawableSticker;
import vn.velnobex.photoblender.ui.activity.BlenderActivity;

public final class LoadImageUriRunnable implements Runnable {
    public final BlenderActivity activity;
    public final Uri uri;

    @Override
    public final void run() {
        BlenderActivity this_ = activity;
        Objects.requireNonNull(this_);
        Log.e("CONCRETE", "Uri = " + uri);
        Bitmap dstBmp = ImageUtils.loadRotatedBitmap(uri, this_);
        BitmapDrawable drawable = new BitmapDrawable(this_.getResources(), dstBmp);
        DrawableSticker sticker = new DrawableSticker(drawable);
        PhotoLayer tempLayer = new PhotoLayer();
        // One bitmap object serves as source, blend and thumbnail, so a fresh layer starts with no
        // blend applied and drawing into any of them changes all three.
        tempLayer.sourceBitmap = dstBmp;
        tempLayer.blendBitmap = dstBmp;
        tempLayer.sticker = sticker;
        tempLayer.thumbnail = dstBmp;
        tempLayer.path = ImageUtils.getFileName(uri, this_);
        // The layer is added before posting, so AddStickerRunnable counts it in layers.size().
        this_.layers.add(tempLayer);
        Bitmap layerBitmap = dstBmp;
        this_.runOnUiThread(new AddStickerRunnable(this_, sticker, layerBitmap));
    }

    public LoadImageUriRunnable(BlenderActivity blenderActivity, Uri uri1) {
        this.activity = blenderActivity;
        this.uri = uri1;
    }

}

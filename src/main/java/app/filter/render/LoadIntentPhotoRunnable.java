/*
 * Builds the first photo layer from the URI passed under the "key_photo" intent extra. It decodes
 * the image with rotation applied, wraps it in a sticker, adds the layer to activity.layers, and
 * then posts AddStickerRunnable. That runnable adds the sticker to the view, dismisses the
 * progress dialog and selects the layer. Decoding runs on whichever thread runs this code; only
 * the view updates go to the UI thread.
 */
package app.filter.render;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.xiaopo.flying.sticker.DrawableSticker;

import app.eraser.segmentation.ImageUtils;
import app.model.layer.PhotoLayer;

import vn.velnobex.photoblender.ui.activity.BlenderActivity;

public final class LoadIntentPhotoRunnable implements Runnable {
    public final BlenderActivity activity;

    @Override
    public final void run() {
        Uri photoUri = (Uri) activity.getIntent().getParcelableExtra("key_photo");
        if (photoUri != null) {
            Bitmap photo = ImageUtils.loadRotatedBitmap(photoUri, activity);
            BitmapDrawable src = new BitmapDrawable(activity.getResources(), photo);
            DrawableSticker sticker = new DrawableSticker(src);
            PhotoLayer layer = new PhotoLayer();
            // One decoded bitmap serves as the source, the blend and the thumbnail, so no copy is
            // made here.
            layer.sourceBitmap = photo;
            layer.blendBitmap = photo;
            layer.thumbnail = photo;
            layer.sticker = sticker;

            layer.path = ImageUtils.getFileName(photoUri, activity);
            // The layer is added before the UI step runs. As a result, the addSticker index there,
            // layers.size(), already counts this layer: for the first photo it is 1.
            activity.layers.add(layer);

            activity.runOnUiThread(new AddStickerRunnable(activity, sticker, photo));
        }
    }

    public LoadIntentPhotoRunnable(BlenderActivity activity) {
        this.activity = activity;
    }
}

/*
 * Replaces whatever the background sticker view holds with one sticker built from the activity's
 * current background bitmap, then dismisses the progress dialog; run() reads the activity's fields
 * as they stand, so backgroundBitmap must be set before it executes.
 */
package app.filter.render;

import android.graphics.drawable.BitmapDrawable;

import com.xiaopo.flying.sticker.StickerView;

import java.util.Objects;

import com.xiaopo.flying.sticker.DrawableSticker;
import vn.velnobex.photoblender.ui.activity.BlenderActivity;

public final class AddBackgroundRunnable implements Runnable {
    public final BlenderActivity activity;

    @Override
    public final void run() {
        BlenderActivity this_ = activity;
        Objects.requireNonNull(this_);
        BitmapDrawable drawable = new BitmapDrawable(this_.getResources(), this_.backgroundBitmap);
        StickerView backgroundStickerView = this_.backgroundStickerView;
        // Clearing first keeps exactly one background sticker; without it each run would stack a
        // new image over the old one.
        backgroundStickerView.removeAllStickers();
        this_.backgroundStickerView.addSticker(new DrawableSticker(drawable), 1);
        this_.progressDialog.dismiss();
    }

    public AddBackgroundRunnable(BlenderActivity blenderActivity) {
        this.activity = blenderActivity;
    }

}

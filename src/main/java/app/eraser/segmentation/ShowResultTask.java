/*
 * Runs on the UI thread to install the computed layer in the paint view, keep a copy of it in the
 * activity's static savedBitmap, check the recover radio button and hide the progress bar.
 */
package app.eraser.segmentation;

import android.graphics.Bitmap;

import vn.velnobex.eraserlibrary.EraserActivity;

public final class ShowResultTask implements Runnable {
    public final EraserActivity activity;
    public final Bitmap bitmap;

    @Override
    public final void run() {
        EraserActivity activity = this.activity;
        Bitmap bitmap = this.bitmap;
        activity.paintView.setBitmapLayout(bitmap);
        EraserActivity.savedBitmap = Bitmap.createBitmap(bitmap);
        activity.recoverRadio.setChecked(true);
        // 8 is View.GONE.
        activity.progressBar.setVisibility(8);
    }

    public ShowResultTask(EraserActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }
}

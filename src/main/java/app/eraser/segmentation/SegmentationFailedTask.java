/*
 * Runs on the UI thread when segmentation yields no foreground: it shows a short "failed" toast
 * and hides the activity's progress bar.
 */
package app.eraser.segmentation;

import android.widget.Toast;

import java.util.Objects;

import vn.velnobex.eraserlibrary.EraserActivity;

public final class SegmentationFailedTask implements Runnable {
    public final EraserActivity activity;

    @Override
    public final void run() {
        EraserActivity activity = this.activity;
        Objects.requireNonNull(activity);
        // Duration 0 is Toast.LENGTH_SHORT, and visibility 8 below is View.GONE.
        Toast.makeText(activity, "failed", 0).show();
        activity.progressBar.setVisibility(8);
    }

    public SegmentationFailedTask(EraserActivity activity) {
        this.activity = activity;
    }
}

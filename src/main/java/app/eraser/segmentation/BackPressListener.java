/*
 * Dialog button listener that answers any button, whatever its index, by running the eraser
 * activity's back-press handling.
 */
package app.eraser.segmentation;

import android.content.DialogInterface;

import vn.velnobex.eraserlibrary.EraserActivity;

public final class BackPressListener implements DialogInterface.OnClickListener {
    public final EraserActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.onBackPressed();
    }

    public BackPressListener(EraserActivity activity) {
        this.activity = activity;
    }
}

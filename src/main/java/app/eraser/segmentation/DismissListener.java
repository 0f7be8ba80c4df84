/*
 * Dialog button listener that only dismisses the dialog it was clicked on, whichever button fired
 * it.
 */
package app.eraser.segmentation;

import android.content.DialogInterface;
import android.graphics.Bitmap;

import vn.velnobex.eraserlibrary.EraserActivity;

public final class DismissListener implements DialogInterface.OnClickListener {
    /**
     * One shared instance serves every dialog, since the listener keeps no state.
     */
    public static final DismissListener instance = new DismissListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Bitmap bitmap = EraserActivity.originalBitmap;
        dialogInterface.dismiss();
    }
}

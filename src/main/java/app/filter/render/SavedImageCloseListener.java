/*
 * Dialog button listener that only dismisses the dialog it was clicked in.
 */
package app.filter.render;

import android.content.DialogInterface;

import vn.velnobex.photoblender.ui.activity.SavedImageActivity;

public final class SavedImageCloseListener implements DialogInterface.OnClickListener {

    /**
     * One shared instance serves every dialog, because the listener keeps no fields.
     */
    public static final SavedImageCloseListener instance = new SavedImageCloseListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int value = SavedImageActivity.DEFAULT_VALUE;
        dialog.dismiss();
    }
}

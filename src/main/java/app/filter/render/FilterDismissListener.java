/*
 * Dialog button listener that only dismisses the dialog it was clicked in.
 */
package app.filter.render;

import android.content.DialogInterface;

import vn.velnobex.photoblender.ui.activity.FilterActivity;

public final class FilterDismissListener implements DialogInterface.OnClickListener {

    /**
     * One shared instance serves every dialog, because the listener keeps no fields.
     */
    public static final FilterDismissListener instance = new FilterDismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int position = FilterActivity.initialPosition;
        dialog.dismiss();
    }
}

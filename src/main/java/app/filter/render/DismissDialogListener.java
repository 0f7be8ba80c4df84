/*
 * Stateless handler that just dismisses the dialog on any button; its single shared INSTANCE can
 * be reused across dialogs.
 */
package app.filter.render;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}

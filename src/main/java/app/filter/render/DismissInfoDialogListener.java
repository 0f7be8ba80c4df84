/*
 * Stateless handler that closes its dialog for any button index; one shared INSTANCE serves every
 * dialog it is attached to.
 */
package app.filter.render;

import android.content.DialogInterface;

public final class DismissInfoDialogListener implements DialogInterface.OnClickListener {
    public static final DismissInfoDialogListener INSTANCE = new DismissInfoDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}

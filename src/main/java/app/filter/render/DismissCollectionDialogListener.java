/*
 * Stateless button handler that dismisses its dialog whichever button is pressed; the one shared
 * INSTANCE can serve any number of dialogs.
 */
package app.filter.render;

import android.content.DialogInterface;

public final class DismissCollectionDialogListener implements DialogInterface.OnClickListener {
    public static final DismissCollectionDialogListener INSTANCE = new DismissCollectionDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}

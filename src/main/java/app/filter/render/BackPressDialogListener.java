/*
 * Dialog button handler that, for any button index, runs the blender activity's back-press
 * handling, as if the back key were pressed.
 */
package app.filter.render;

import android.content.DialogInterface;

import vn.velnobex.photoblender.ui.activity.BlenderActivity;

public final class BackPressDialogListener implements DialogInterface.OnClickListener {
    public final BlenderActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        activity.onBackPressed();
    }

    public BackPressDialogListener(BlenderActivity blenderActivity) {
        this.activity = blenderActivity;
    }
}

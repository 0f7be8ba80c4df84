/*
 * On confirmation, shows the progress dialog and starts a new thread running SaveCompositeRunnable
 * for the blender activity, so the save work runs off the UI thread while the dialog is visible.
 */
package app.filter.render;

import android.content.DialogInterface;

import vn.velnobex.photoblender.ui.activity.BlenderActivity;

public final class ShowProgressDialogListener implements DialogInterface.OnClickListener {
    public final BlenderActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        BlenderActivity this_ = activity;
        this_.progressDialog.show(this_.getSupportFragmentManager(), "progress");
        (new Thread(new SaveCompositeRunnable(this_))).start();
    }

    public ShowProgressDialogListener(BlenderActivity blenderActivity) {
        this.activity = blenderActivity;
    }
}

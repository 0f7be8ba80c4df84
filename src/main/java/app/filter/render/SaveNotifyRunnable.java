/*
 * Runs on the UI thread after a save: it closes the progress dialog, shows a success toast with
 * the path, and opens SavedImageActivity with that path.
 */
package app.filter.render;

import android.content.Intent;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;

import vn.velnobex.photoblender.ui.activity.BlenderActivity;
import vn.velnobex.photoblender.ui.activity.SavedImageActivity;

public final class SaveNotifyRunnable implements Runnable {
    public final BlenderActivity activity;
    public final String savedPath;

    @Override
    public final void run() {
        activity.progressDialog.dismiss();
        Toast toast = Toasty.success(activity, "Image saved in " + savedPath, Toast.LENGTH_SHORT, true);
        toast.show();
        Intent intent = new Intent(activity, SavedImageActivity.class);
        // The receiving screen must read this exact extra key, spaces included, to find the saved
        // file.
        intent.putExtra("path image", savedPath);
        activity.startActivity(intent);
    }

    public SaveNotifyRunnable(BlenderActivity activity, String savedPath) {
        this.activity = activity;
        this.savedPath = savedPath;
    }
}

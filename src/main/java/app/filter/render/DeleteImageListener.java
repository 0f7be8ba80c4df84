/*
 * Dialog button handler that deletes the last saved image, updates the media store and leaves the
 * saved-image screen. The path comes from the static ImageUtils.photoPath, which
 * SaveCompositeRunnable sets after writing a composite.
 */
package app.filter.render;

import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.widget.Toast;

import androidx.activity.ComponentActivity;

import java.io.File;
import java.util.Objects;

import es.dmoral.toasty.Toasty;

import app.eraser.segmentation.ImageUtils;

import vn.velnobex.photoblender.ui.activity.SavedImageActivity;

public final class DeleteImageListener implements DialogInterface.OnClickListener {
    public final SavedImageActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ComponentActivity screen = activity;
        Objects.requireNonNull(screen);
        // This file object is reused after deletion so that the same path can be handed to the
        // scanner.
        File imageFile = new File(ImageUtils.photoPath);

        ImageUtils.deleteRecursive(imageFile);

        // Scans the path once it has been removed, so the media store can refresh its entry for
        // it.
        MediaScannerConnection.scanFile(screen, new String[]{imageFile.toString()}, null, null);
        Toasty.success(screen, "File deleted", Toast.LENGTH_SHORT, true).show();

        // The screen is left only after the toast is shown, so the message stays visible over the
        // previous screen.
        screen.onBackPressed();
    }

    public DeleteImageListener(SavedImageActivity activity) {
        this.activity = activity;
    }
}

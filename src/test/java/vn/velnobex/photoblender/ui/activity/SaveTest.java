/*
 * Tests saving from the BlenderActivity editor with NATIVE graphics. A save writes the composite
 * to the first external media directory, shows a toast and opens SavedImageActivity with the file
 * path. The save helper confirms the dialog and waits for that start. The image is decoded from
 * disk, and points are mapped from view coordinates into its pixels. Colours are compared with a
 * tolerance through near. The second test opens the saved-image screen with the editor's intent
 * and checks its share and delete actions.
 */
package vn.velnobex.photoblender.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;

import app.eraser.segmentation.ImageUtils;
import app.model.layer.PhotoLayer;
import pomcoongvideo.photoblender.pro.R;
import vn.velnobex.photoblender.Photos;
import vn.velnobex.photoblender.Waits;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveTest {
    /**
     * Each of the red, green and blue channels must be within 39 of the expected colour. Alpha is
     * ignored, and compression may shift channel values slightly.
     */
    static boolean near(int pixel, int color) {
        return Math.abs(Color.red(pixel) - Color.red(color)) < 40 && Math.abs(Color.green(pixel) - Color.green(color)) < 40
                && Math.abs(Color.blue(pixel) - Color.blue(color)) < 40;
    }

    /** Confirms the save dialog and returns the intent that opens the saved image. */
    static Intent save(BlenderActivity activity) throws Exception {
        // The confirm dialog must be the latest dialog. The save then runs asynchronously, so the
        // helper polls until an activity start is queued.
        activity.btnSave.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Waits.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        return shadowOf(activity).getNextStartedActivity();
    }

    static Bitmap decode(String path) throws Exception {
        // try-with-resources closes the file even when decoding fails.
        try (BufferedInputStream in = new BufferedInputStream(new FileInputStream(path))) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void saveWritesTheCompositeAsAJpegAndOpensIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Photos.mountStorage();
        BlenderActivity activity = BlenderActivityTest.openEditor(Photos.photo(app, "one.png", 400, 300, Color.RED));
        activity.btnSave.performClick();
        // With no background chosen, save shows a toast and opens no confirm dialog.
        assertEquals("Please choose Background", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        activity.applyColor(Color.BLUE);
        PhotoLayer layer = activity.layers.get(0);
        float[] before = layer.sticker.getMappedPosition();
        float[] centre = layer.sticker.getMappedCenter();
        // Drags from the layer's centre 40 px to the right, and the mapped position must follow
        // within 1 px.
        LayersTest.drag(activity.imgSticker, centre[0], centre[1], centre[0] + 40, centre[1]);
        float[] at = layer.sticker.getMappedPosition();
        assertEquals(before[0] + 40, at[0], 1);

        Intent open = save(activity);
        assertEquals(SavedImageActivity.class.getName(), open.getComponent().getClassName());
        String path = open.getStringExtra("path image");
        assertEquals(path, ImageUtils.photoPath);
        // The file lands in the first external media directory, and its path is kept in
        // ImageUtils.photoPath.
        assertEquals(activity.getExternalMediaDirs()[0], new File(path).getParentFile());
        assertEquals("Image saved in " + path, ShadowToast.getTextOfLatestToast());

        Bitmap saved = decode(path);
        // The saved image is 2048 px wide, whatever the on-screen size.
        assertEquals(2048, saved.getWidth());
        // Scales view coordinates into saved pixels. If the square were 1024 px high, a point at
        // 100 px would read pixel 200.
        float ratio = 2048f / activity.layoutSquare.getHeight();
        float width = layer.sticker.getCurrentWidth(), height = layer.sticker.getCurrentHeight();
        assertTrue(near(saved.getPixel(5, 5), Color.BLUE));
        // Points a quarter and three-quarters into the moved layer read black and red.
        assertTrue(near(saved.getPixel((int) ((at[0] + width * 0.25f) * ratio), (int) ((at[1] + height * 0.25f) * ratio)), Color.BLACK));
        assertTrue(near(saved.getPixel((int) ((at[0] + width * 0.75f) * ratio), (int) ((at[1] + height * 0.75f) * ratio)), Color.RED));
        // the strip the layer left when it moved shows the background
        assertTrue(near(saved.getPixel((int) ((before[0] + 10) * ratio), (int) ((at[1] + height * 0.75f) * ratio)), Color.BLUE));

        // with no folder to write in nothing is saved: the progress dialog closes and no image opens
        File dir = activity.getExternalMediaDirs()[0];
        // Replaces the media directory with a plain file, so the save has no folder it can write
        // into.
        ImageUtils.deleteRecursive(dir);
        assertTrue(dir.createNewFile());
        activity.btnSave.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The result is held while the directory file is removed, so cleanup happens even if the
        // assertion then fails.
        boolean closed = Waits.idleUntil(() -> !activity.progressDialog.isAdded());
        dir.delete(); // the storage stays for the tests that follow
        assertTrue(closed);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void savedImageScreenShowsSharesAndDeletesTheImage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Photos.mountStorage();
        BlenderActivity editor = BlenderActivityTest.openEditor(Photos.photo(app, "one.png", 300, 300, Color.RED));
        editor.applyColor(Color.GREEN);
        Intent open = save(editor);
        File file = new File(open.getStringExtra("path image"));

        // Starts the saved-image screen with the intent the editor produced, so it loads the same
        // path.
        SavedImageActivity activity = Robolectric.buildActivity(SavedImageActivity.class, open).setup().get();
        shadowOf(activity).setIsTaskRoot(false); // the editor started it
        // The image loads asynchronously, so the test waits for a drawable.
        assertTrue(Waits.idleUntil(() -> activity.savedImage.getDrawable() != null));

        activity.findViewById(R.id.btn_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());

        activity.findViewById(R.id.btn_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button keeps the file.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(file.exists());
        activity.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button deletes the file, shows "File deleted" and finishes the screen.
        assertFalse(file.exists());
        assertEquals("File deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertNotNull(share);
    }
}

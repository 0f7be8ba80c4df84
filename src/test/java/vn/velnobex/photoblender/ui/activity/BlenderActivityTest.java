/*
 * Tests how BlenderActivity starts from a photo and how back behaves. openEditor, also used by
 * BackgroundTest, copies the display size into ImageUtils through Photos.measureScreen and passes
 * the photo under key_photo. It then runs the full lifecycle and waits until the layers have
 * loaded and each has its thumbnail.
 */
package vn.velnobex.photoblender.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import pomcoongvideo.photoblender.pro.R;
import vn.velnobex.photoblender.Photos;
import vn.velnobex.photoblender.Waits;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlenderActivityTest {
    /** Opens the editor as the home screen does: the screen sizes are set before it starts. */
    public static BlenderActivity openEditor(Uri photo) throws Exception {
        // measureScreen sets ImageUtils.maxWidth and maxHeight from the display metrics and sets
        // scaleFactor to 5.
        Photos.measureScreen(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BlenderActivity.class).putExtra("key_photo", photo);
        BlenderActivity activity = Robolectric.buildActivity(BlenderActivity.class, intent).setup().get();
        // Layers load asynchronously; the wait needs at least one layer and as many thumbnails as
        // layers.
        assertTrue(Waits.idleUntil(() -> activity.layerAdapter.thumbnails.size() == activity.layers.size() && !activity.layers.isEmpty()));
        return activity;
    }

    @Test
    public void editorOpensWithThePhotoAsItsFirstLayer() throws Exception {
        Uri photo = Photos.photo(RuntimeEnvironment.getApplication(), "first.png", 400, 300, Color.RED);
        BlenderActivity activity = openEditor(photo);
        assertEquals(1, activity.layers.size());
        // The layer's path is the file name only, and its sticker is the one the sticker view
        // holds as current.
        assertEquals("first.png", activity.layers.get(0).path);
        assertEquals(activity.layers.get(0).sticker, activity.imgSticker.getCurrentSticker());
        assertEquals(8, activity.tabLayout.getTabCount());
        assertNotNull(activity.tabLayout.getTabAt(0).getCustomView());
        assertEquals(1, activity.rclLayer.getAdapter().getItemCount());
        // Eight tabs, the first with a custom view, one row in the layer list, and the progress
        // dialog already gone.
        assertFalse(activity.progressDialog.isAdded());
    }

    @Test
    public void backAsksBeforeLeavingAndClosesAnOpenPanelFirst() throws Exception {
        BlenderActivity activity = openEditor(Photos.photo(RuntimeEnvironment.getApplication(), "back.png", 200, 200, Color.BLUE));
        shadowOf(activity).setIsTaskRoot(false); // the home screen started it
        // The back button asks first; the negative button only closes the dialog and leaves the
        // activity running.
        activity.findViewById(R.id.btn_back).performClick();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to exit ? ", ((TextView) exit.findViewById(android.R.id.message)).getText().toString());
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        activity.openColorPanel();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("color"));
        // With the colour panel open, back is consumed: onKeyDown returns true, the panel is
        // popped and the save button is drawn with btn_save again.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("color"));
        assertEquals(R.drawable.btn_save, shadowOf(activity.btnSave.getBackground()).getCreatedFromResId());
        assertFalse(activity.isFinishing());

        // With no panel left, back brings up the exit dialog, and its positive button finishes the
        // activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}

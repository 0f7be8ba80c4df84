/*
 * Covers the editor's layers. A layer is added through the + button, the chooser dialog and a
 * gallery result answered by the test, and the layer panel is opened and closed. A row selects its
 * layer and sets its opacity, two layers are swapped through the list's touch callback, and layers
 * are deleted from the canvas with a sticker's corner icon. tap and drag send raw event sequences
 * and are also used by the other editor tests in this package.
 */
package vn.velnobex.photoblender.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import app.model.layer.PhotoLayer;
import editor.dialog.ChooseDialogFragment;
import l.a.c.listener.ThemeTouchCallback;
import pomcoongvideo.photoblender.pro.R;
import vn.velnobex.photoblender.Photos;
import vn.velnobex.photoblender.Waits;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LayersTest {
    /**
     * Down and up at the same point 50 ms apart, with no move in between.
     */
    static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * A single move jumps straight to the end point before the up.
     */
    static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /** Adds a photo layer the way the user does: + button, gallery, a picked photo. */
    static void addLayer(BlenderActivity activity, String name, int color) throws Exception {
        // With the read permission granted, the gallery is reached; the pick intent is answered
        // with a new 200x200 photo's uri, and one more thumbnail shows the layer has loaded.
        int before = activity.layers.size();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.findViewById(R.id.btn_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((ChooseDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Dialog Fragment")).galleryButton.performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Photos.photo(activity, name, 200, 200, color)));
        assertTrue(Waits.idleUntil(() -> activity.layerAdapter.thumbnails.size() == before + 1));
    }

    @Test
    public void layersAreAddedSelectedFadedDeletedAndReordered() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        BlenderActivity activity = BlenderActivityTest.openEditor(Photos.photo(app, "one.png", 400, 300, Color.RED));
        addLayer(activity, "two.png", Color.GREEN);
        // The new layer is appended at index 1, with the photo's file name as its path.
        assertEquals("two.png", activity.layers.get(1).path);
        StickerView canvas = activity.imgSticker;

        // the layer panel slides in with the list, and out again
        activity.btnLayer.performClick();
        // Idling for a second lets the sliding panel finish its animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, activity.layoutList.getVisibility());
        assertEquals("Layers", activity.textTitleLayer.getText().toString());
        RecyclerView rows = activity.rclLayer;
        assertEquals(2, rows.getChildCount());

        // a row selects its layer and shows the opacity bar, which sets the layer's alpha
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        PhotoLayer first = activity.layers.get(0);
        assertSame(first.sticker, canvas.getCurrentSticker());
        assertEquals(View.VISIBLE, activity.layoutOpacity.getVisibility());
        activity.sbOpacity.setProgress(128);
        assertEquals(128, first.sticker.getDrawable().getAlpha());
        // The label is a percentage of 255: 128 * 100 / 255 is 50.2, shown as 50.
        assertEquals("50", activity.opacityText.getText().toString());

        // dragging the second row onto the first swaps the layers
        shadowOf(Looper.getMainLooper()).idle();
        // The callback is driven directly over the adapter: moving row 1 onto row 0 swaps the
        // layers, so first moves to index 1, and clearView then clears the dropped row's
        // background.
        ThemeTouchCallback callback = new ThemeTouchCallback(activity.layerAdapter);
        RecyclerView.ViewHolder dropped = rows.findViewHolderForAdapterPosition(0);
        callback.onMove(rows, rows.findViewHolderForAdapterPosition(1), dropped);
        assertSame(first, activity.layers.get(1));
        callback.clearView(rows, dropped);
        assertNull(dropped.itemView.getBackground());

        activity.btnLayer.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, activity.layoutList.getVisibility());

        // a tap on the canvas selects the sticker on top; its delete icon removes the layer's row
        activity.hideOptions();
        float[] centre = first.sticker.getMappedCenter();
        tap(canvas, centre[0], centre[1]);
        Sticker touched = canvas.getCurrentSticker();
        // After the swap the tap at first's centre returns layers[0], the green layer, not first;
        // its corner delete then removes that layer and its row.
        assertSame(activity.layers.get(0).sticker, touched);
        float[] corner = touched.getMappedPosition();
        tap(canvas, corner[0], corner[1]);
        assertEquals(1, activity.layers.size());
        assertEquals(1, activity.layerAdapter.getItemCount());
        assertSame(first, activity.layers.get(0));

        centre = first.sticker.getMappedCenter();
        // Deleting the last layer empties the list, and the panel title changes to "No layer".
        tap(canvas, centre[0], centre[1]);
        corner = first.sticker.getMappedPosition();
        tap(canvas, corner[0], corner[1]);
        assertEquals(0, activity.layers.size());
        assertEquals("No layer", activity.textTitleLayer.getText().toString());
    }
}

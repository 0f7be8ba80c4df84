/*
 * Covers the filter screen as the editor opens it. The screen renders preview thumbnails for ten
 * filters per group into a cache directory and switches groups through the buttons in
 * groupNameLayout. It marks the chosen filter only within its own group, returns the filter name
 * and intensity to the layer, and deletes the cache when destroyed. The picture reaches the screen
 * through EraserActivity.originalBitmap. item scrolls and idles so a row is bound before it is
 * read, and Waits.idleUntil polls until background rendering finishes.
 */
package vn.velnobex.photoblender.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import app.model.history.filter.FilterNames;
import app.model.layer.PhotoLayer;
import pomcoongvideo.photoblender.pro.R;
import vn.velnobex.eraserlibrary.EraserActivity;
import vn.velnobex.photoblender.Photos;
import vn.velnobex.photoblender.Waits;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterTest {
    /**
     * Scrolling first lets rows beyond the screen be bound; otherwise
     * findViewHolderForAdapterPosition returns null for them.
     */
    static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the next frame lays the list out
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String name(RecyclerView list, int position) {
        return ((TextView) item(list, position).findViewById(R.id.filter_name)).getText().toString();
    }

    @Test
    public void aFilterIsPickedPageByPageAndComesBackToTheLayer() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        BlenderActivity editor = BlenderActivityTest.openEditor(Photos.photo(app, "layer.png", 200, 200, Color.RED));
        // With options hidden and no layer selected, the filter tab only shows a toast.
        editor.hideOptions();
        editor.tabLayout.getTabAt(3).select();
        assertEquals("Please choose Image", ShadowToast.getTextOfLatestToast());
        PhotoLayer layer = editor.layers.get(0);
        float[] centre = layer.sticker.getMappedCenter();
        LayersTest.tap(editor.imgSticker, centre[0], centre[1]);
        // Once the layer is selected, tab 0 followed by tab 3 starts FilterActivity; the editor
        // has placed the layer's own sourceBitmap, the same object, in
        // EraserActivity.originalBitmap.
        editor.tabLayout.getTabAt(0).select();
        editor.tabLayout.getTabAt(3).select();
        Intent open = shadowOf(editor).getNextStartedActivity();
        assertEquals(FilterActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(EraserActivity.originalBitmap == layer.sourceBitmap);

        ActivityController<FilterActivity> screen = Robolectric.buildActivity(FilterActivity.class, open).setup();
        FilterActivity filters = screen.get();
        shadowOf(filters).setIsTaskRoot(false); // the editor started it
        RecyclerView list = filters.filterList;
        // Thumbnails are rendered off the main thread, one file per filter in "cache filter", so
        // the first group leaves ten files.
        assertTrue(Waits.idleUntil(() -> filters.filterAdapter.getItemCount() == 10));
        File cache = new File(filters.getCacheDir(), "cache filter");
        assertEquals(10, cache.listFiles().length);
        assertEquals("Original", name(list, 0));
        assertEquals("AD2", name(list, 1));

        // the third group's button renders and shows filters 20 to 29
        filters.groupNameLayout.getChildAt(2).performClick();
        // Group 2 shows NAMES 20 to 29, so position 3 is NAMES[23]; its ten new files bring the
        // cache to 20, which shows the first group's files are kept.
        assertTrue(Waits.idleUntil(() -> filters.filterAdapter.category == 2 && filters.filterAdapter.getItemCount() == 10));
        assertEquals(R.drawable.bg_btn_sellected, shadowOf(filters.groupNameLayout.getChildAt(2).getBackground()).getCreatedFromResId());
        assertEquals("DAILY4", name(list, 3));
        assertEquals(FilterNames.NAMES[23], filters.filterAdapter.filters.get(3).first);
        assertEquals(20, cache.listFiles().length);

        // Tapping a filter enables the intensity bar at 100 and shows its mark; moving the bar to
        // 75 gives glView an intensity of 0.75 and a config ending in the filter's name.
        item(list, 3).performClick();
        assertTrue(filters.intensityBar.isEnabled());
        assertEquals(100, filters.intensityBar.getProgress());
        assertEquals(View.VISIBLE, item(list, 3).findViewById(R.id.img_selected).getVisibility());
        filters.intensityBar.setProgress(75);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(filters.glView.filterConfig.endsWith(FilterNames.NAMES[23]));
        assertEquals(0.75f, filters.glView.filterIntensity, 0);

        // back on the first group the mark is not shown, and "Original" leaves the bar off
        filters.groupNameLayout.getChildAt(0).performClick();
        // The selection belongs to group 2, so position 3 of group 0 shows no mark; group 8 ends
        // with SLIDE10, and going back to group 2 shows the mark again.
        assertEquals(View.GONE, item(list, 3).findViewById(R.id.img_selected).getVisibility());
        filters.groupNameLayout.getChildAt(8).performClick();
        assertTrue(Waits.idleUntil(() -> filters.filterAdapter.category == 8 && filters.filterAdapter.getItemCount() == 10));
        assertEquals("SLIDE10", name(list, 9));
        filters.groupNameLayout.getChildAt(2).performClick();
        assertEquals(View.VISIBLE, item(list, 3).findViewById(R.id.img_selected).getVisibility());

        // Create finishes and returns the name under "string filter" and the intensity under
        // "intensity".
        filters.findViewById(R.id.btn_create).performClick();
        assertTrue(filters.isFinishing());
        Intent result = shadowOf(filters).getResultIntent();
        assertEquals(FilterNames.NAMES[23], result.getStringExtra("string filter"));
        assertEquals(0.75f, result.getFloatExtra("intensity", 0), 0);

        // The layer keeps the opacity set before the result, records name and intensity in
        // labelPair, and the new cachedBitmap becomes historyProcessor's source, as the same
        // object.
        editor.sbOpacity.setProgress(150);
        shadowOf(editor).receiveResult(open, Activity.RESULT_OK, result);
        assertEquals(150, layer.sticker.getDrawable().getAlpha());
        assertEquals(FilterNames.NAMES[23], layer.labelPair.first);
        assertEquals(0.75f, layer.labelPair.second, 0);
        assertNotNull(layer.cachedBitmap);
        assertTrue(layer.historyProcessor.sourceBitmap == layer.cachedBitmap);

        // Destroying the screen removes the whole cache directory.
        screen.pause().stop().destroy();
        assertFalse(cache.exists());
    }

    @Test
    public void backAsksBeforeLeavingTheFilterScreen() throws Exception {
        Photos.measureScreen(RuntimeEnvironment.getApplication());
        // Built without an intent, so the picture is supplied straight through the static field.
        EraserActivity.originalBitmap = android.graphics.Bitmap.createBitmap(100, 80, android.graphics.Bitmap.Config.ARGB_8888);
        FilterActivity filters = Robolectric.buildActivity(FilterActivity.class).setup().get();
        shadowOf(filters).setIsTaskRoot(false);
        filters.findViewById(R.id.btn_back).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(filters.isFinishing());
        // The hardware back key shows the same dialog, and its positive button finishes the
        // screen.
        filters.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(filters.isFinishing());
    }
}

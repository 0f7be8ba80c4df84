/*
 * Checks frames and stickers in the editor. Each test starts StandInServer, mounts storage and
 * opens the editor on a 300x300 red photo, then stops the server afterwards. tapItem opens a tab's
 * ThemeFragment, waits until three theme pages are listed, and taps one item on the first page.
 * The frame test covers loading, the remove button and its visibility per tab. The sticker test
 * covers adding, bringing to front, saving under the frame, deleting by the corner icon, and the
 * error dialog for an image that cannot be loaded.
 */
package vn.velnobex.photoblender.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.StickerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.theme.list.FrameFragment;
import app.theme.list.StickerFragment;
import app.ui.adapter.BackgroundAdapter;
import app.ui.editor.fragments.DataFragment;
import l.a.c.theme.ThemeFragment;
import pomcoongvideo.photoblender.pro.R;
import server.StandInServer;
import vn.velnobex.photoblender.Photos;
import vn.velnobex.photoblender.Waits;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FramesAndStickersTest {
    StandInServer server;
    BlenderActivity activity;

    @Before
    public void openEditor() throws Exception {
        server = StandInServer.start();
        Context app = RuntimeEnvironment.getApplication();
        Photos.mountStorage();
        activity = BlenderActivityTest.openEditor(Photos.photo(app, "layer.png", 300, 300, Color.RED));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Selects the tab and taps item {@code item} on the first theme page of its panel. */
    DataFragment tapItem(int tab, String tag, int item) throws Exception {
        // Idling after the tab change commits the panel fragment, so the lookup by tag finds it.
        activity.tabLayout.getTabAt(tab).select();
        shadowOf(Looper.getMainLooper()).idle();
        ThemeFragment panel = (ThemeFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(Waits.idleUntil(() -> panel.adapter.getItemCount() == 3 && panel.tabLayout.getTabCount() == 3));
        DataFragment page = (DataFragment) panel.adapter.fragments.get(0);
        // The page's list is created and bound asynchronously, so the wait covers both the list
        // and the requested row.
        assertTrue(Waits.idleUntil(() -> page.dataList != null && page.dataList.findViewHolderForAdapterPosition(item) != null));
        page.dataList.findViewHolderForAdapterPosition(item).itemView.findViewById(R.id.image_bg).performClick();
        return page;
    }

    @Test
    public void aFrameLoadsOverTheCanvasAndIsRemoved() throws Exception {
        // Tab 5 holds frames; item 2 of the first page is used so the two selection indexes below
        // differ.
        DataFragment page = tapItem(5, "frame", 2);
        // The frame loads asynchronously and is scaled to 1200 px wide;
        // FrameFragment.selectedIndex keeps the page (0), and BackgroundAdapter.selectedFrameIndex
        // keeps the item (2).
        assertTrue(Waits.idleUntil(() -> activity.scaledFrameBitmap != null && activity.imgFrame.getDrawable() != null));
        assertEquals(1200, activity.scaledFrameBitmap.getWidth());
        assertTrue(activity.frameLoaded);
        assertEquals(View.VISIBLE, activity.btnRemove.getVisibility());
        assertEquals(0, FrameFragment.selectedIndex);
        assertEquals(2, BackgroundAdapter.selectedFrameIndex);
        assertTrue(page.itemAdapter.frameFocused);

        // Remove clears the drawable and the scaled bitmap, hides itself, resets the page index to
        // -1 and drops the item's focus.
        activity.btnRemove.performClick();
        assertNull(activity.imgFrame.getDrawable());
        assertNull(activity.scaledFrameBitmap);
        assertEquals(View.GONE, activity.btnRemove.getVisibility());
        assertEquals(-1, FrameFragment.selectedIndex);
        assertFalse(page.itemAdapter.frameFocused);

        // Even with no frame loaded, the remove button shows on the frame tab and hides on another
        // tab, so its visibility follows the tab.
        activity.tabLayout.getTabAt(5).select();
        assertEquals(View.VISIBLE, activity.btnRemove.getVisibility());
        activity.tabLayout.getTabAt(2).select();
        assertEquals(View.GONE, activity.btnRemove.getVisibility());
    }

    @Test
    public void stickersAreAddedBroughtToFrontDeletedAndSavedUnderTheFrame() throws Exception {
        // Items 0 and 1 of the sticker page each add one pair of sticker and bitmap to
        // stickerBitmaps.
        tapItem(6, "sticker", 0);
        assertTrue(Waits.idleUntil(() -> activity.stickerBitmaps.size() == 1));
        StickerFragment panel = (StickerFragment) activity.getSupportFragmentManager().findFragmentByTag("sticker");
        ((DataFragment) panel.adapter.fragments.get(0)).dataList.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.image_bg).performClick();
        assertTrue(Waits.idleUntil(() -> activity.stickerBitmaps.size() == 2));
        DrawableSticker first = activity.stickerBitmaps.get(0).first;
        DrawableSticker second = activity.stickerBitmaps.get(1).first;
        StickerView stickers = activity.imageStickerView;

        // move the second one aside, then a tap on the first brings it to the end of the list
        float[] centre = second.getMappedCenter();
        // Dragging the second sticker aside means the tap at its old centre hits only the first
        // sticker, which moves to the end of the list and becomes current.
        LayersTest.drag(stickers, centre[0], centre[1], centre[0] + 80, centre[1] + 80);
        LayersTest.tap(stickers, centre[0], centre[1]);
        assertSame(first, activity.stickerBitmaps.get(1).first);
        assertSame(first, stickers.getCurrentSticker());

        // the saved picture has the sticker, and the frame over everything
        tapItem(5, "frame", 0);
        // The frame loads before saving so the check can show it drawn over the sticker.
        assertTrue(Waits.idleUntil(() -> activity.scaledFrameBitmap != null));
        activity.applyColor(Color.WHITE);
        activity.onBackPressed(); // the open panel closes and Save comes back
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = SaveTest.save(activity);
        Bitmap saved = SaveTest.decode(open.getStringExtra("path image"));
        // ratio maps view coordinates to saved pixels; the sticker's centre matches pixel (64,64)
        // of its bitmap, and both the corner and the bottom middle match the frame's (3,3), so the
        // frame lies on top.
        float ratio = (float) saved.getHeight() / activity.layoutSquare.getHeight();
        float[] at = first.getMappedCenter();
        assertTrue(SaveTest.near(saved.getPixel((int) (at[0] * ratio), (int) (at[1] * ratio)), activity.stickerBitmaps.get(1).second.getPixel(64, 64)));
        assertTrue(SaveTest.near(saved.getPixel(3, 3), activity.scaledFrameBitmap.getPixel(3, 3)));
        assertTrue(SaveTest.near(saved.getPixel(saved.getWidth() / 2, saved.getHeight() - 3), activity.scaledFrameBitmap.getPixel(3, 3)));

        // its corner icon deletes the sticker and its entry
        float[] corner = first.getMappedPosition();
        // getMappedPosition is the corner holding the delete icon; the tap removes the first
        // sticker and its entry, leaving the second.
        LayersTest.tap(stickers, corner[0], corner[1]);
        assertEquals(1, activity.stickerBitmaps.size());
        assertSame(second, activity.stickerBitmaps.get(0).first);

        // an image that can't be loaded shows the announce dialog
        activity.addSticker("http://backend.example/software/background_remover/images/sticker/missing.txt");
        // The failed load shows errorDialog as an added fragment.
        assertTrue(Waits.idleUntil(() -> activity.errorDialog.isAdded()));
    }
}

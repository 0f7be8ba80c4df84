/*
 * Robolectric tests for the editor's background tab: a gallery pick after the storage permission,
 * fills from the palette, gradient and picker, themed backgrounds from StandInServer, and a
 * failing load online and offline. Each test opens BlenderActivity on a red photo through
 * BlenderActivityTest.openEditor and selects tab 1. page() and centre() find the tab's views and
 * read a bitmap's middle pixel. The selections live in static fields of ColorAdapter,
 * GradientAdapter, BackgroundAdapter and BackgroundFragment, so the assertions read them directly
 * to show how one choice clears the others.
 */
package vn.velnobex.photoblender.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.theme.list.BackgroundFragment;
import app.ui.adapter.BackgroundAdapter;
import app.ui.adapter.ColorAdapter;
import app.ui.adapter.GradientAdapter;
import app.ui.editor.fragments.ColorFragment;
import app.ui.editor.fragments.DataFragment;
import app.ui.util.FontRegistry;
import colorpicker.ColorPickerDialog;
import pomcoongvideo.photoblender.pro.R;
import server.StandInServer;
import vn.velnobex.photoblender.Photos;
import vn.velnobex.photoblender.Waits;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundTest {
    /**
     * Idling after the tab select lets the pager create page 1's fragment view, which page() then
     * looks up.
     */
    static BlenderActivity openBackgroundPage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        BlenderActivity activity = BlenderActivityTest.openEditor(Photos.photo(app, "layer.png", 300, 300, Color.RED));
        activity.tabLayout.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static View page(BlenderActivity activity, int id) {
        // Fragment 1 of the pager is the background page; getView is null until that page exists.
        return activity.pagerAdapter.fragments.get(1).getView().findViewById(id);
    }

    static int centre(Bitmap bitmap) {
        // Integer division: a 200x200 bitmap is read at (100, 100).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void galleryImageBecomesTheBackground() throws Exception {
        BlenderActivity activity = openBackgroundPage();
        page(activity, R.id.txt_gallery).performClick();
        // The gallery button first asks for storage permission under request code 44 rather than
        // opening the picker.
        assertEquals(44, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Cleared so that the next started activity read is the one launched by the permission
        // result.
        shadowOf(activity).clearNextStartedActivities();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Grant result 0 is PERMISSION_GRANTED, which lets the activity start the ACTION_PICK
        // intent.
        activity.onRequestPermissionsResult(44, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{0});
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Photos.photo paints the top-left quarter black, so the checked pixel lies outside that
        // quarter to read cyan.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Photos.photo(activity, "sky.png", 200, 200, Color.CYAN)));
        // Decoding runs off the main thread; both the bitmap and a current sticker on the
        // background view must appear.
        assertTrue(Waits.idleUntil(() -> activity.backgroundBitmap != null && activity.backgroundStickerView.getCurrentSticker() != null));
        assertEquals(Color.CYAN, activity.backgroundBitmap.getPixel(150, 150));
    }

    @Test
    public void colourGradientAndPickerFillTheBackgroundAndResetEachOthersSelection() throws Exception {
        BlenderActivity activity = openBackgroundPage();
        page(activity, R.id.txt_color).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The colour panel is a fragment added with the tag color; its colorList starts on the
        // plain palette.
        ColorFragment colors = (ColorFragment) activity.getSupportFragmentManager().findFragmentByTag("color");
        RecyclerView list = colors.colorList;

        // a palette colour fills the background
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.btn_color).performClick();
        int red = activity.getColor(FontRegistry.colors.get(2));
        // Picking palette index 2 fills the centre with that colour, records 2 in ColorAdapter and
        // clears the themed background index to -1.
        assertEquals(red, centre(activity.backgroundBitmap));
        assertEquals(2, ColorAdapter.secondarySelection);
        assertEquals(-1, BackgroundAdapter.selectedBackgroundIndex);

        // a gradient runs from white in the middle to the colour at the edge
        colors.gradientButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the gradient button, the same list shows GradientAdapter swatches, each white at
        // the centre and fading to its colour.
        list.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.btn_color).performClick();
        int edge = activity.getColor(FontRegistry.colors.get(5));
        assertTrue(SaveTest.near(centre(activity.backgroundBitmap), Color.WHITE));
        assertTrue(SaveTest.near(activity.backgroundBitmap.getPixel(0, 0), edge));
        // Picking a gradient records 5 in the static selectedColor and clears the plain palette's
        // selection.
        assertEquals(5, GradientAdapter.selectedColor);
        assertEquals(-1, ColorAdapter.secondarySelection);

        // the picker's colour fills the background and clears both palettes
        colors.pickerImage.performClick();
        ColorPickerDialog picker = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        // The picker's first content child holds swatches; the child at COLUMNS_TO_GREEN is the
        // one clicked.
        ViewGroup swatches = (ViewGroup) picker.findViewById(android.R.id.content);
        ((ViewGroup) swatches.getChildAt(0)).getChildAt(COLUMNS_TO_GREEN).performClick();
        assertEquals(Color.HSVToColor(new float[]{135, 0.4f, 1f}), centre(activity.backgroundBitmap));
        assertEquals(-1, GradientAdapter.selectedColor);
        assertEquals(-1, ColorAdapter.secondarySelection);

        // back closes the colour panel
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Back removes the colour fragment instead of leaving the editor.
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("color"));
    }

    /**
     * Child index inside the picker's first swatch group.
     */
    static final int COLUMNS_TO_GREEN = 3;

    @Test
    public void themedBackgroundsComeFromTheThemeServer() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            BlenderActivity activity = openBackgroundPage();
            // Preset to 4 so the test can show that a themed background resets it to -1.
            ColorAdapter.secondarySelection = 4;
            page(activity, R.id.txt_available).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            BackgroundFragment themes = (BackgroundFragment) activity.getSupportFragmentManager().findFragmentByTag("available");
            // The theme list loads from StandInServer as three category tabs, each with a Button
            // custom view; the second is titled Love.
            assertTrue(Waits.idleUntil(() -> themes.tabLayout.getTabCount() == 3));
            TabLayout.Tab second = themes.tabLayout.getTabAt(1);
            assertEquals("Love", ((Button) second.getCustomView()).getText().toString());

            DataFragment nature = (DataFragment) themes.adapter.fragments.get(0);
            // The first category's list is created and filled asynchronously, and four items are
            // expected.
            assertTrue(Waits.idleUntil(() -> nature.dataList != null && nature.dataList.getChildCount() == 4));
            nature.dataList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image_bg).performClick();
            assertTrue(Waits.idleUntil(() -> activity.backgroundBitmap != null));
            // Item 1 of category 0 becomes a 320 px wide background, and both indices, the focus
            // flag and a sticker record it.
            assertEquals(320, activity.backgroundBitmap.getWidth());
            assertEquals(0, BackgroundFragment.selectedIndex);
            assertEquals(1, BackgroundAdapter.selectedBackgroundIndex);
            assertTrue(nature.itemAdapter.backgroundFocused);
            assertEquals(-1, ColorAdapter.secondarySelection);
            assertNotNull(activity.backgroundStickerView.getCurrentSticker());

            // closing the panel clears its view model, which drops the request
            activity.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(themes.viewModel.disposables.isDisposed());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aThemedBackgroundThatFailsToLoadWarnsOnlineAndAnnouncesOffline() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            BlenderActivity activity = openBackgroundPage();
            // This address's content does not decode as an image, and while online the failure
            // shows the toast.
            activity.applyBackground("http://backend.example/software/background_remover/images/background/missing.txt");
            assertTrue(Waits.idleUntil(() -> "Load Background Failed".equals(ShadowToast.getTextOfLatestToast())));
            // With no active network, the same failure shows errorDialog instead of a toast.
            shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
            activity.applyBackground("http://backend.example/software/background_remover/images/background/gone.txt");
            assertTrue(Waits.idleUntil(() -> activity.errorDialog.isAdded()));
        } finally {
            server.stop();
        }
    }
}

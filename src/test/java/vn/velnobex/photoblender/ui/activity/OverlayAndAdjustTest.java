/*
 * Tests the editor's overlay and adjust tabs on BlenderActivity. Each test first loads a 200×200
 * red layer through BlenderActivityTest.openEditor. openTab selects that layer by tapping its
 * centre, switches tabs and idles the looper. The tests then check the layer's name string, its
 * blend bitmap, the alpha of its sticker and its FilterParams. createdFrom reads the resource a
 * view's background was inflated from, which is how the highlighted option button is told apart.
 */
package vn.velnobex.photoblender.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.model.history.FilterParams;
import app.model.layer.PhotoLayer;
import pomcoongvideo.photoblender.pro.R;
import vn.velnobex.photoblender.Photos;

/**
 * NATIVE graphics give real pixel data, so getPixel on the blend bitmap returns actual alpha
 * values.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OverlayAndAdjustTest {
    /**
     * Tab 2 is where effectFragment's blend buttons live, and tab 4 is where adjustFragment lives,
     * as the tests below use them.
     */
    static BlenderActivity openTab(int tab) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        BlenderActivity activity = BlenderActivityTest.openEditor(Photos.photo(app, "layer.png", 200, 200, Color.RED));
        float[] centre = activity.layers.get(0).sticker.getMappedCenter();
        // Without a selected layer these tabs refuse to open and show a toast instead, as the
        // no-layer test shows.
        LayersTest.tap(activity.imgSticker, centre[0], centre[1]); // the user picks the layer
        activity.tabLayout.getTabAt(tab).select();
        // Lets the work posted by tab selection run before the caller inspects the pager.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static int createdFrom(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void blendModeAndStrengthGoToTheSelectedLayerAndComeBackWhenItIsSelectedAgain() throws Exception {
        BlenderActivity activity = openTab(2);
        assertEquals(View.VISIBLE, activity.viewPager.getVisibility());
        PhotoLayer layer = activity.layers.get(0);
        // Sets the opacity first, to prove later that blending leaves the sticker's alpha at 200.
        activity.sbOpacity.setProgress(200);
        Button screen = (Button) activity.effectFragment.buttonLayout.getChildAt(2);
        assertEquals("screen", screen.getText().toString());
        screen.performClick();
        // The screen button writes a blend rule into the layer name, and the strength starts at
        // 100.
        assertEquals("@krblend screen layer.png 100", layer.name);
        assertEquals(127, Color.alpha(layer.blendBitmap.getPixel(150, 150)));
        assertEquals(200, layer.sticker.getDrawable().getAlpha());

        activity.effectFragment.overlaySeekBar.setProgress(40);
        // Moving the strength bar rewrites only the strength, which is formatted as a float, here
        // 40.0.
        assertEquals("@krblend screen layer.png 40.0", layer.name);
        assertEquals(200, layer.sticker.getDrawable().getAlpha());

        // selecting the layer again highlights its mode and restores its strength
        activity.hideOptions();
        // Resets the highlight and the bar to other values, so the assertions prove that
        // showOpacityOptions restores them from the layer.
        activity.effectFragment.highlightItem(0);
        activity.effectFragment.overlaySeekBar.setProgress(100);
        activity.imgSticker.setCurrentSticker(layer.sticker);
        activity.showOpacityOptions(layer.sticker);
        assertEquals(R.drawable.bg_btn_sellected, createdFrom(activity.effectFragment.buttonLayout.getChildAt(2)));
        assertEquals(40, activity.effectFragment.overlaySeekBar.getProgress());

        ((Button) activity.effectFragment.buttonLayout.getChildAt(0)).performClick();
        assertNull(layer.name);
        assertEquals(255, Color.alpha(layer.blendBitmap.getPixel(150, 150)));
    }

    @Test
    public void withNoLayerSelectedOverlayAndAdjustAskForOne() throws Exception {
        BlenderActivity activity = openTab(0);
        // hideOptions drops the selection made by openTab.
        activity.hideOptions();
        activity.tabLayout.getTabAt(4).select();
        assertEquals("Please choose Image", ShadowToast.getTextOfLatestToast());
        // With no layer selected, the pager stays INVISIBLE and a "Please choose Image" toast
        // appears.
        assertEquals(View.INVISIBLE, activity.viewPager.getVisibility());
    }

    @Test
    public void aLayerJustLoadedIsSelectedSoTheAdjustBarWorksOnItAtOnce() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // No tap is made here, so the load itself must leave the layer selected.
        BlenderActivity activity = BlenderActivityTest.openEditor(Photos.photo(app, "layer.png", 200, 200, Color.RED));
        activity.tabLayout.getTabAt(4).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.viewPager.getVisibility());
        activity.adjustFragment.seekBar.setProgress(70);
        // Brightness maps the bar 0..100 onto -1..1. At 70 that gives -1 + 2 × 0.7, which is 0.4
        // in float arithmetic comes out as 0.39999998.
        assertEquals(0.39999998f, activity.layers.get(0).historyProcessor.brightness.value, 0);
    }

    @Test
    public void adjustMapsTheBarOntoTheSelectedRangeAndRebuildsTheLayersRules() throws Exception {
        BlenderActivity activity = openTab(4);
        PhotoLayer layer = activity.layers.get(0);
        FilterParams fresh = new FilterParams();
        // A fresh FilterParams lists six rules in a fixed order, each holding its neutral value.
        assertEquals("@adjust brightness 0.0 @adjust contrast 1.0 @adjust saturation 1.0 @adjust sharpen 0.0"
                + " @blur lerp 0.0 @adjust exposure 0.0", fresh.buildFilterString());
        assertEquals(0.5f, fresh.lerp.defaultValue, 0);
        assertEquals(0f, fresh.lerp.midpoint, 0);
        assertEquals(0.5f, fresh.contrast.midpoint, 0);
        FilterParams params = layer.historyProcessor;

        // Picking option 0 (brightness) enables the bar and sets it to 50, its neutral position.
        activity.adjustFragment.optionLayout.getChildAt(0).performClick();
        assertTrue(activity.adjustFragment.seekBar.isEnabled());
        assertEquals(50, activity.adjustFragment.seekBar.getProgress());
        // Bar 0, 25, 50, 75 and 100 give brightness -1, -0.5, 0, 0.5 and 1. The intensity label
        // shows the raw progress value.
        float[] expected = {-1f, -0.5f, 0f, 0.5f, 1f};
        for (int step = 0; step <= 4; step++) {
            activity.adjustFragment.seekBar.setProgress(step * 25);
            assertTrue(params.buildFilterString().startsWith("@adjust brightness " + expected[step] + " @adjust contrast"));
            assertEquals(String.valueOf(step * 25), activity.adjustFragment.intensityText.getText().toString());
        }
        activity.sbOpacity.setProgress(90);
        activity.adjustFragment.seekBar.setProgress(60);
        // The adjust bar leaves the opacity set through sbOpacity untouched.
        assertEquals(90, layer.sticker.getDrawable().getAlpha());

        // another option sets the bar to that range's stored position; the layer keeps each one
        activity.adjustFragment.optionLayout.getChildAt(1).performClick();
        // Contrast also starts at 50, and its button gets the selected background.
        assertEquals(50, activity.adjustFragment.seekBar.getProgress());
        assertEquals(R.drawable.bg_btn_sellected, createdFrom(activity.adjustFragment.optionLayout.getChildAt(1)));
        activity.adjustFragment.seekBar.setProgress(75);
        // Bar 75 on contrast gives 2.0, while bar 50 gives the default 1.0.
        assertEquals(2.0f, params.contrast.value, 0);
        activity.adjustFragment.optionLayout.getChildAt(0).performClick();
        // Going back to brightness brings back the 60 stored for it.
        assertEquals(60, activity.adjustFragment.seekBar.getProgress());
    }
}

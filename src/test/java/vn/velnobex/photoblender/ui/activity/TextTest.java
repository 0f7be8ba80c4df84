/*
 * Drives the editor's text tool under Robolectric, end to end. In the first test, a tab opens the
 * text editor dialog and a palette colour and a typeface are picked. OK then places a text
 * sticker, which is checked, tapped to re-edit, found in the saved picture and deleted through its
 * corner. The second test checks that back closes the typeface panel before the dialog, and that
 * confirming with no text adds nothing. The helpers idle the main looper after clicks, so fragment
 * transactions and dialog shows have run before the next assertion. The selections read here are
 * static fields, so the first test resets them before re-editing.
 */
package vn.velnobex.photoblender.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.xiaopo.flying.sticker.TextSticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.ui.adapter.ColorAdapter;
import app.ui.adapter.FontAdapter;
import app.ui.editor.fragments.TypefaceFragment;
import app.ui.util.FontRegistry;
import editor.dialog.TextEditorFragment;
import pomcoongvideo.photoblender.pro.R;
import vn.velnobex.photoblender.Photos;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextTest {
    /**
     * Fragment transactions and dialog shows posted by a click take effect only once the queued
     * main-looper tasks are run here.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static TextEditorFragment openTextEditor(BlenderActivity activity) {
        // Tab index 7 is the one expected to open the text editor; the assertion fails at once if
        // the tab order changes.
        activity.tabLayout.getTabAt(7).select();
        idle();
        assertTrue(activity.textEditor.getDialog().isShowing());
        return activity.textEditor;
    }

    static boolean typefacesShown(TextEditorFragment editor) {
        // The removal check makes a panel whose removal has already begun count as closed, even
        // while the tag still finds it.
        TypefaceFragment panel = (TypefaceFragment) editor.getChildFragmentManager().findFragmentByTag("type face");
        return panel != null && !panel.isRemoving();
    }

    static TypefaceFragment openTypefaces(TextEditorFragment editor) {
        editor.fontButton.performClick();
        idle();
        // Gives null if the click did not add the panel, so callers that need it shown assert
        // typefacesShown separately.
        return (TypefaceFragment) editor.getChildFragmentManager().findFragmentByTag("type face");
    }

    @Test
    public void textIsCreatedInAPaletteColourAndTypefaceThenEditedOnTapAndDeleted() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Photos.mountStorage();
        BlenderActivity activity = BlenderActivityTest.openEditor(Photos.photo(app, "layer.png", 300, 300, Color.GREEN));
        TextEditorFragment editor = openTextEditor(activity);
        editor.inputText.setText("Hello");
        editor.colorButton.performClick();
        assertEquals(View.VISIBLE, editor.colorPanel.getVisibility());
        idle();
        // Position 2 must already be bound, which is why idle() runs after the panel opens;
        // findViewHolderForAdapterPosition gives null for an unbound position.
        editor.colorList.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.btn_color).performClick();
        // Resolves the palette entry's colour resource to a colour int, the same form currentColor
        // holds.
        int red = app.getColor(FontRegistry.colors.get(2));
        assertEquals(red, TextEditorFragment.currentColor);

        TypefaceFragment typefaces = openTypefaces(editor);
        assertTrue(typefacesShown(editor));
        typefaces.fontList.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.text_type).performClick();
        assertSame(FontRegistry.typefaces.get(4), TextEditorFragment.currentTypeface);
        assertSame(FontRegistry.typefaces.get(4), editor.inputText.getTypeface());
        editor.inputText.performClick(); // a tap on the text closes the typeface panel
        idle();
        assertFalse(typefacesShown(editor));

        editor.okButton.performClick();
        idle();
        // On OK the dialog fragment is gone and exactly one sticker carries the typed text, colour
        // and typeface, and it is the selected one.
        assertFalse(editor.isAdded());
        assertEquals(1, activity.textStickers.size());
        TextSticker text = activity.textStickers.get(0);
        assertEquals("Hello", text.text);
        assertEquals(red, text.textColor);
        assertSame(FontRegistry.typefaces.get(4), text.typeface);
        assertSame(text, activity.textStickerView.getCurrentSticker());

        // a tap on the placed text opens the editor with its text, palette colour and typeface
        ColorAdapter.primarySelection = -1;
        // Both selections are cleared first, so the assertions after the tap prove that opening
        // the placed sticker restores them rather than leaving the old values.
        FontAdapter.selectedFont = 0;
        float[] centre = text.getMappedCenter();
        // The centre is inside the sticker's body and away from its corner delete icon, so the tap
        // opens the editor instead of removing the sticker.
        LayersTest.tap(activity.textStickerView, centre[0], centre[1]);
        idle();
        TextEditorFragment edit = activity.textEditor;
        assertEquals("Hello", edit.inputText.getText().toString());
        assertEquals(2, ColorAdapter.primarySelection);
        assertEquals(4, FontAdapter.selectedFont);
        edit.inputText.setText("Bye");
        edit.okButton.performClick();
        idle();
        // Editing replaces the sticker in place: the count stays 1 and the new sticker is the
        // selected one.
        assertEquals(1, activity.textStickers.size());
        assertEquals("Bye", activity.textStickers.get(0).text);
        assertSame(activity.textStickers.get(0), activity.textStickerView.getCurrentSticker());

        // the saved picture shows the text in its colour where the sticker stands
        activity.applyColor(Color.WHITE);
        Intent open = SaveTest.save(activity);
        Bitmap saved = SaveTest.decode(open.getStringExtra("path image"));
        // Maps view coordinates to saved-bitmap pixels by height alone. For example, a 600 px high
        // picture from a 300 px high layout gives ratio 2, so view x 50 is sampled at pixel 100.
        float ratio = (float) saved.getHeight() / activity.layoutSquare.getHeight();
        TextSticker bye = activity.textStickers.get(0);
        float[] at = bye.getMappedPosition();
        boolean inked = false;
        // Every second pixel of the sticker's mapped box is sampled; one pixel near the chosen
        // colour passes, since the glyphs cover only part of the box.
        for (int x = (int) (at[0] * ratio); x < (at[0] + bye.getCurrentWidth()) * ratio; x += 2) {
            for (int y = (int) (at[1] * ratio); y < (at[1] + bye.getCurrentHeight()) * ratio; y += 2) {
                inked |= SaveTest.near(saved.getPixel(x, y), red);
            }
        }
        assertTrue(inked);

        // The mapped top-left corner is where the delete icon sits, so a tap there removes the
        // sticker instead of opening the editor.
        float[] corner = activity.textStickers.get(0).getMappedPosition();
        LayersTest.tap(activity.textStickerView, corner[0], corner[1]);
        assertEquals(0, activity.textStickers.size());
    }

    @Test
    public void backClosesTheTypefacePanelFirstAndEmptyTextAddsNothing() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        BlenderActivity activity = BlenderActivityTest.openEditor(Photos.photo(app, "layer.png", 300, 300, Color.RED));
        TextEditorFragment editor = openTextEditor(activity);
        openTypefaces(editor);
        // The first back press closes only the typeface panel; the dialog stays showing.
        editor.getDialog().onBackPressed();
        idle();
        assertFalse(typefacesShown(editor));
        assertTrue(editor.getDialog().isShowing());
        openTypefaces(editor);
        assertTrue(typefacesShown(editor));
        // With the panel open again, two presses are needed: the first closes the panel and the
        // second dismisses the editor.
        editor.getDialog().onBackPressed();
        idle();
        editor.getDialog().onBackPressed();
        idle();
        assertFalse(editor.isAdded());

        editor = openTextEditor(activity);
        // Pressing OK without typing any text closes the editor and adds no sticker.
        editor.okButton.performClick();
        idle();
        assertFalse(editor.isAdded());
        assertEquals(0, activity.textStickers.size());
    }
}

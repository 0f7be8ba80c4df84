/*
 * Receives colors from the custom color picker and applies them straight to the editor's text.
 */
package editor.dialog;

import colorpicker.ColorPickerDialog;

import java.util.Objects;

import app.ui.adapter.ColorAdapter;

public final class ColorChangeListener implements ColorPickerDialog.OnColorChangedListener {
    public final TextEditorFragment fragment;

    public ColorChangeListener(TextEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onColorChanged(int color) {
        TextEditorFragment fragment = this.fragment;
        Objects.requireNonNull(fragment);
        // Static, so the next created or updated text, and later editor instances, use this color.
        TextEditorFragment.currentColor = color;
        fragment.inputText.setTextColor(color);
        // A picked color need not be one of the swatches. Setting -1 clears the swatch highlight,
        // and the notify rebinds the list.
        ColorAdapter.primarySelection = -1;
        fragment.colorAdapter.notifyDataSetChanged();
    }
}

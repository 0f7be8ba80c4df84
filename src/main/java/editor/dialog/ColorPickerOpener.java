/*
 * Opens a given color picker dialog when its view is clicked. TextEditorFragment builds that
 * dialog once in onCreateView and wires in the listener.
 */
package editor.dialog;

import colorpicker.ColorPickerDialog;

import android.app.Dialog;
import android.graphics.Typeface;
import android.view.View;

public final class ColorPickerOpener implements View.OnClickListener {
    public final ColorPickerDialog dialog;

    public ColorPickerOpener(ColorPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Dialog colorPickerDialog = dialog;
        Typeface currentTypeface = TextEditorFragment.currentTypeface;
        // The same dialog instance is reused on every click.
        colorPickerDialog.show();
    }
}

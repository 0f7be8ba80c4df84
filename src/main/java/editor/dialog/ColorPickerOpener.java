package editor.dialog;

import android.app.Dialog;
import android.graphics.Typeface;
import android.view.View;

public final class ColorPickerOpener implements View.OnClickListener {
    public final f.a.a.a.b_2 dialog;

    public ColorPickerOpener(f.a.a.a.b_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Shows the picker built in TextEditorFragment, whose callback is the ColorChangeListener
        // set there.
        Dialog colorPickerDialog = dialog;
        Typeface currentTypeface = TextEditorFragment.currentTypeface;
        colorPickerDialog.show();
    }
}

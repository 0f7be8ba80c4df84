package editor.dialog;

import android.view.View;

public final class CreateTextListener implements View.OnClickListener {
    public final TextEditorFragment fragment;

    public CreateTextListener(TextEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        TextEditorFragment fragment = this.fragment;
        // Same guard as the edit path: empty text, or a "type face" fragment with l_3 unset, sends
        // nothing to the callback.
        if (fragment.inputText.getText().toString().isEmpty()
                || (fragment.i().I("type face") != null && !fragment.i().I("type face").l_3)) {
            fragment.dismissOrPopTypeface();
        } else {
            // New text goes to onFontSelected; editing existing text uses onFontPreview.
            fragment.callback.onFontSelected(
                    fragment.inputText.getText().toString(),
                    TextEditorFragment.currentColor,
                    TextEditorFragment.currentTypeface);
            fragment.dismissOrPopTypeface();
        }
    }
}

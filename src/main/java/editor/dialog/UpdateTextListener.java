package editor.dialog;

import android.view.View;

/**
 * User clicked Ok button
 * Update current text
 */
public final class UpdateTextListener implements View.OnClickListener {
    public final TextEditorFragment fragment;

    public UpdateTextListener(TextEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        TextEditorFragment fragment = this.fragment;
        // Empty text, or a "type face" fragment that is not being removed, skips the callback. Both paths end
        // in dismissOrPopTypeface.
        if (fragment.inputText.getText().toString().isEmpty()
                || (fragment.getChildFragmentManager().findFragmentByTag("type face") != null && !fragment.getChildFragmentManager().findFragmentByTag("type face").isRemoving())) {
            fragment.dismissOrPopTypeface();
        } else {
            // Color and typeface come from the shared statics, not from the input view.
            fragment.callback.onTextUpdated(
                    fragment.inputText.getText().toString(),
                    TextEditorFragment.currentColor,
                    TextEditorFragment.currentTypeface);
            fragment.dismissOrPopTypeface();
        }
    }
}

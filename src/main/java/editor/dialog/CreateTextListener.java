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
        // Same guard as the edit path: empty text, or a "type face" fragment that is not being removed, sends
        // nothing to the callback.
        if (fragment.inputText.getText().toString().isEmpty()
                || (fragment.getChildFragmentManager().findFragmentByTag("type face") != null && !fragment.getChildFragmentManager().findFragmentByTag("type face").isRemoving())) {
            fragment.dismissOrPopTypeface();
        } else {
            // New text goes to onTextCreated; editing existing text uses onTextUpdated.
            fragment.callback.onTextCreated(
                    fragment.inputText.getText().toString(),
                    TextEditorFragment.currentColor,
                    TextEditorFragment.currentTypeface);
            fragment.dismissOrPopTypeface();
        }
    }
}

/*
 * Handles the text editor's cancel button by passing it to dismissOrPopTypeface. That call either
 * closes the editor or removes the typeface panel.
 */
package editor.dialog;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {
    public final TextEditorFragment fragment;

    public BackClickListener(TextEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.dismissOrPopTypeface();
    }
}

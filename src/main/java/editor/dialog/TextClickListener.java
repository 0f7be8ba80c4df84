package editor.dialog;

import android.view.View;

public final class TextClickListener implements View.OnClickListener {
    public final TextEditorFragment fragment;

    public TextClickListener(TextEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        TextEditorFragment fragment = this.fragment;
        // The null check comes first, so l_3 is only read once the "type face" fragment exists.
        // The click acts only while that fragment has l_3 unset.
        if (fragment.i().I("type face") != null && !fragment.i().I("type face").l_3)
            fragment.showTypefaceFragment();
    }
}

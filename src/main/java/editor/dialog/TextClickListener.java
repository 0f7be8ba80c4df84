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
        // The null check comes first, so isRemoving is only read once the "type face" fragment exists.
        // The click acts only while that fragment is not being removed.
        if (fragment.getChildFragmentManager().findFragmentByTag("type face") != null && !fragment.getChildFragmentManager().findFragmentByTag("type face").isRemoving())
            fragment.showTypefaceFragment();
    }
}

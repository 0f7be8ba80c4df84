package editor.dialog;

import a.l.b.c0;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import pomcoongvideo.photoblender.pro.R;

public final class OpenTypefaceListener implements View.OnClickListener {
    public final TextEditorFragment fragment;

    public OpenTypefaceListener(TextEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        TextEditorFragment fragment = this.fragment;
        InputMethodManager manager = (InputMethodManager) fragment.j().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden before the typeface panel goes into layout_typeface.
        manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        c0 fragmentManager = fragment.i();
        a.l.b.a_2 transaction = new a.l.b.a_2(fragmentManager);
        transaction.i(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down);
        // Every lookup elsewhere uses the tag "type face"; changing it here silently breaks all of
        // them.
        transaction.h(R.id.layout_typeface, fragment.typefaceFragment, "type face");
        transaction.c(null);
        transaction.d();
    }
}

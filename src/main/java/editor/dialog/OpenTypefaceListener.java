/*
 * Opens the typeface panel inside the text editor. It first hides the soft keyboard, then slides
 * TypefaceFragment into the layout_typeface container under the tag "type face". Other listeners
 * and the dialog's back handling look up that tag.
 */
package editor.dialog;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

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
        InputMethodManager manager = (InputMethodManager) fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the clicked view's window token. Flag 0 hides the keyboard whichever way it was
        // shown.
        manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        FragmentManager fragmentManager = fragment.getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The four animations are enter, exit, pop-enter and pop-exit, so popping the back stack
        // also slides.
        transaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down);
        // replace puts the fragment in the container whether or not a fragment was already there.
        transaction.replace(R.id.layout_typeface, fragment.typefaceFragment, "type face");
        // A back-stack entry lets a back stack pop remove the panel.
        transaction.addToBackStack(null);
        transaction.commit();
    }
}

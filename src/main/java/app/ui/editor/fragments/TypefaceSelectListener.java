/*
 * Forwards font picks from the adapter to the host's FontListener held by the fragment.
 */
package app.ui.editor.fragments;

import android.graphics.Typeface;

import app.ui.adapter.FontAdapter.FontListener;

public final class TypefaceSelectListener implements FontListener
{
    public final TypefaceFragment fragment;

    public TypefaceSelectListener(TypefaceFragment typefaceFragment)
    {
        this.fragment = typefaceFragment;
    }

    @Override
    public final void onFontSelected(Typeface typeface)
    {
        // Read at call time, so it uses whatever listener the fragment holds when the font is
        // picked.
        FontListener listener = this.fragment.listener;
        listener.onFontSelected(typeface);
    }
}

package l.a.c.listener;

import android.graphics.Typeface;

/**
 * Two callbacks that share the same arguments: font name, size and typeface.
 */
public interface FontListener {
    void onFontSelected(String font, int size, Typeface typeface);

    void onFontPreview(String font, int size, Typeface typeface);
}

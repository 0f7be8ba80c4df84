package l.a.c.listener;

import android.graphics.Typeface;

/**
 * Text from the text editor with its colour and typeface, for a new or the current text sticker.
 */
public interface FontListener {
    void onTextCreated(String text, int color, Typeface typeface);

    void onTextUpdated(String text, int color, Typeface typeface);
}

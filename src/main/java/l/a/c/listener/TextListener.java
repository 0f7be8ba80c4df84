package l.a.c.listener;

/**
 * A single callback that passes the current text.
 */
public interface TextListener {
    void onTextChanged(String text);
}

package l.a.c.listener;

/**
 * Applies the themed background at the given URL.
 */
public interface TextListener {
    void applyBackground(String url);
}

package l.a.c.listener;

/**
 * Adds the sticker image at the given URL.
 */
public interface NameListener {
    void addSticker(String url);
}

package l.a.c.listener;

/**
 * Loads the frame at the given URL over the canvas.
 */
public interface FilterListener {
    void applyFrame(String url);
}

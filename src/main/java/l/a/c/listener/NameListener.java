package l.a.c.listener;

/**
 * A single callback that passes a name string.
 */
public interface NameListener {
    void onNameSelected(String name);
}

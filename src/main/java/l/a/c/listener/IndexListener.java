package l.a.c.listener;

/**
 * Two callbacks, each passing a single int index.
 */
public interface IndexListener {
    void onIndexSelected(int index);

    void onIndexChanged(int index);
}

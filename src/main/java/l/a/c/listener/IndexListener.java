package l.a.c.listener;

/**
 * The adjust panel: the intensity bar moved (0 to 100), or an adjust option chosen by its index.
 */
public interface IndexListener {
    void onIntensityChanged(int intensity);

    void onOptionSelected(int index);
}

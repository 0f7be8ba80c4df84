package l.a.c.listener;

/**
 * The background panel's choices: a solid colour, the colour panel, themed backgrounds, a gradient.
 */
public interface SelectionListener {
    void applyColor(int color);

    void openColorPanel();

    void openAvailableBackgrounds();

    void selectGradient(int position);
}

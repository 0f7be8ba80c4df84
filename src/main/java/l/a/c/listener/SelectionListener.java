package l.a.c.listener;

/**
 * Callbacks for an item, apply, dismiss and an int progress value.
 */
public interface SelectionListener {
    void onItemSelected(int item);

    void onApply();

    void onDismiss();

    void onValueChanged(int progress);
}

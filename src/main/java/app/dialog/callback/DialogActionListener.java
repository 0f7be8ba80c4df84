package app.dialog.callback;

/**
 * Các action listener cho dialog
 */
public interface DialogActionListener {

    /**
     * RatingDialog sends "exit" from its close icon and "quit" from its quit button.
     */
    void onAction(String action);
}

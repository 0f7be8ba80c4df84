/*
 * Callbacks for a changed strength value and a blend mode picked by its label.
 */
package l.a.c.listener;

public interface ValueListener {
    void onStrengthChanged(float strength);

    void onBlendModeSelected(String label);
}

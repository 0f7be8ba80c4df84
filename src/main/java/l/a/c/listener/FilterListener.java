package l.a.c.listener;

/**
 * A single callback that passes the filter name.
 */
public interface FilterListener {
    void onFilterSelected(String filterName);
}

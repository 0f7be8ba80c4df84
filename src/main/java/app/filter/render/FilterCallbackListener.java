/*
 * Holds a reference to the filter activity for use as the filter adapter's listener; it declares
 * no methods of its own.
 */
package app.filter.render;

import app.ui.adapter.FilterAdapter;
import vn.velnobex.photoblender.ui.activity.FilterActivity;

public final class FilterCallbackListener implements FilterAdapter.FilterListener {
    public final FilterActivity activity;

    public FilterCallbackListener(FilterActivity filterActivity) {
        activity = filterActivity;
    }
}

/*
 * Loads the activity's preview pairs into the filter adapter, then marks the category given at
 * construction as current.
 */
package app.filter.render;

import app.ui.adapter.FilterAdapter;
import vn.velnobex.photoblender.ui.activity.FilterActivity;

public final class ApplyFilterRunnable implements Runnable {
    public final FilterActivity activity;
    public final int position;

    @Override
    public final void run() {
        FilterActivity filterActivity = activity;
        int position = this.position;
        FilterAdapter adapter = filterActivity.filterAdapter;
        // Filters are set before the category, so the adapter already holds the new list when the
        // category changes.
        adapter.setFilters(filterActivity.previewPairs);
        adapter.setCategory(position);
    }

    public ApplyFilterRunnable(FilterActivity filterActivity, int position2) {
        this.activity = filterActivity;
        this.position = position2;
    }

}

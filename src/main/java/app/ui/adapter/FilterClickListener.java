/*
 * Handles a tap on a filter thumbnail, but only when the adapter has a listener. It enables the
 * intensity bar unless the filter config is empty, queues a FilterApplier on the GL view, resets
 * intensity to the maximum, records the filter in the activity and moves the adapter's highlight.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.SeekBar;

import app.filter.render.FilterCallbackListener;
import app.model.history.FilterApplier;
import app.model.history.FilterEditor;

public final class FilterClickListener implements View.OnClickListener {
    public final FilterAdapter.FilterViewHolder holder;

    @Override
    public final void onClick(View view) {
        FilterAdapter adapter = holder.adapter;
        FilterAdapter.FilterListener listener = adapter.listener;
        if (listener != null) {
            String pair = adapter.filters.get(holder.getAdapterPosition()).first;
            // The listener must be a FilterCallbackListener, which exposes the activity.
            FilterCallbackListener filterCallbackListener = (FilterCallbackListener) listener;
            if (pair.equals("")) {
                filterCallbackListener.activity.intensityBar.setEnabled(false);
            } else {
                filterCallbackListener.activity.intensityBar.setEnabled(true);
            }
            FilterEditor filterProcessor = filterCallbackListener.activity.filterProcessor;
            // The filter is applied through glView.post, not inline in this click.
            filterProcessor.glView.post(new FilterApplier(filterProcessor, pair));
            SeekBar seekBar = filterCallbackListener.activity.intensityBar;
            seekBar.setProgress(seekBar.getMax());
            filterCallbackListener.activity.selectedFilter = pair;
            adapter.notifyDataSetChanged();
            int index = holder.getLayoutPosition();
            // Stored as the absolute index category * 10 + position, the form onBindViewHolder
            // compares against; category 1, row 4 gives 14.
            adapter.selectedIndex = (adapter.category * 10) + index;
            adapter.notifyItemChanged(adapter.selectedIndex);
        }
    }

    public FilterClickListener(FilterAdapter.FilterViewHolder holder) {
        this.holder = holder;
    }
}

/*
 * Handles a long press on a collection cell by toggling its path in the activity's selectedPaths
 * and flipping the cell's focus background to match; this is how a selection is started or
 * extended.
 */
package app.ui.adapter;

import android.view.View;

import pomcoongvideo.photoblender.pro.R;

import vn.velnobex.photoblender.ui.activity.CollectionActivity;

public final class CollectionLongClickListener implements View.OnLongClickListener {
    public final CollectionAdapter.CollectionViewHolder holder;
    public final View itemView;

    @Override
    public final boolean onLongClick(View view) {
        CollectionAdapter.CollectionListener listener = holder.adapter.listener;
        int position = holder.getAdapterPosition();
        // Requires the adapter's listener to be a CollectionActivity.CollectionItemListener to
        // reach the activity.
        CollectionActivity activity = ((CollectionActivity.CollectionItemListener) listener).activity;
        if (activity.selectedPaths.contains(activity.filePaths.get(position))) {
            activity.selectedPaths.remove(activity.filePaths.get(position));
        } else {
            activity.selectedPaths.add(activity.filePaths.get(position));
        }
        if (itemView.getBackground() == null) {
            itemView.setBackground(view.getResources().getDrawable(R.drawable.bg_focus));
        } else {
            itemView.setBackground(null);
        }
        // Returning true consumes the long press, so the click listener does not also fire for it.
        return true;
    }

    public CollectionLongClickListener(CollectionAdapter.CollectionViewHolder holder, View view) {
        this.holder = holder;
        this.itemView = view;
    }
}

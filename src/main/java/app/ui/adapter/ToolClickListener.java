/*
 * Handles a tap on a gradient swatch that is not already selected. It reports the position to the
 * fragment's listener, stores the old selection as zoomInPosition, makes this row the static
 * selectedColor, sets zoomOutPending and refreshes the whole list.
 */
package app.ui.adapter;

import android.view.View;

import app.ui.editor.fragments.GradientSelectListener;

public final class ToolClickListener implements View.OnClickListener {
    public final GradientAdapter.ColorViewHolder holder;

    @Override
    public final void onClick(View view) {
        // Tapping the swatch that is already selected does nothing, and the gradient is not
        // reported again.
        if (GradientAdapter.selectedColor != holder.getLayoutPosition()) {
            int position = holder.getAdapterPosition();
            ((GradientSelectListener) holder.adapter.listener).fragment.listener.selectGradient(position);
            holder.adapter.zoomInPosition = GradientAdapter.selectedColor;
            GradientAdapter.selectedColor = holder.getLayoutPosition();
            GradientAdapter adapter = holder.adapter;
            adapter.zoomOutPending = true;
            adapter.notifyDataSetChanged();
        }
    }

    public ToolClickListener(GradientAdapter.ColorViewHolder holder) {
        this.holder = holder;
    }
}

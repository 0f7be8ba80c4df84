/*
 * Handles a tap on a color swatch. It reports the color to the adapter's listener. If the tap
 * changes the selection for the active mode, it saves the old index as pendingIndex, stores the
 * new one, sets animating and refreshes the whole list.
 */
package app.ui.adapter;

import android.view.View;

import app.ui.util.FontRegistry;

public final class ColorClickListener implements View.OnClickListener {
    public final ColorAdapter.ColorViewHolder holder;

    @Override
    public final void onClick(View view) {
        // The value passed is the entry from FontRegistry.colors, the same list ColorAdapter
        // resolves as a color resource.
        holder.adapter.listener.onColorSelected(FontRegistry.colors.get(holder.getAdapterPosition()).intValue());
        ColorAdapter adapter = holder.adapter;
        // If both modes are on, both blocks run and the second overwrites pendingIndex with the
        // old secondary selection.
        if (adapter.primaryMode && ColorAdapter.primarySelection != holder.getLayoutPosition()) {
            adapter.pendingIndex = ColorAdapter.primarySelection;
            ColorAdapter.primarySelection = holder.getLayoutPosition();
            adapter.animating = true;
            adapter.notifyDataSetChanged();
        }
        if (adapter.secondaryMode && ColorAdapter.secondarySelection != holder.getLayoutPosition()) {
            adapter.pendingIndex = ColorAdapter.secondarySelection;
            ColorAdapter.secondarySelection = holder.getLayoutPosition();
            adapter.animating = true;
            adapter.notifyDataSetChanged();
        }
    }

    public ColorClickListener(ColorAdapter.ColorViewHolder holder) {
        this.holder = holder;
    }
}

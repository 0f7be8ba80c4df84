package app.ui.adapter;

import android.view.View;

import app.ui.util.FontRegistry;

/**
 * Reports the tapped color, then records the new selection for whichever mode is on.
 */
public final class ColorClickListener implements View.OnClickListener {
    public final ColorAdapter.ColorViewHolder holder;

    @Override
    public final void onClick(View view) {
        ColorAdapter.ColorViewHolder holder6 = this.holder;
        // The value passed is the entry from FontRegistry.colors, the same list ColorAdapter
        // resolves as a color resource.
        holder6.adapter.listener.onColorSelected(FontRegistry.colors.get(holder6.getAdapterPosition()).intValue());
        ColorAdapter adapter = holder6.adapter;
        // A tap on the item already selected does nothing. The old index goes to pendingIndex so
        // the rebind can play zoom-in on it.
        if (adapter.primaryMode && ColorAdapter.primarySelection != holder6.getLayoutPosition()) {
            adapter.pendingIndex = ColorAdapter.primarySelection;
            ColorAdapter.primarySelection = holder6.getLayoutPosition();
            adapter.animating = true;
            adapter.notifyDataSetChanged();
        }
        ColorAdapter adapter2 = holder6.adapter;
        if (adapter2.secondaryMode && ColorAdapter.secondarySelection != holder6.getLayoutPosition()) {
            adapter2.pendingIndex = ColorAdapter.secondarySelection;
            ColorAdapter.secondarySelection = holder6.getLayoutPosition();
            adapter2.animating = true;
            adapter2.notifyDataSetChanged();
        }
    }

    public ColorClickListener(ColorAdapter.ColorViewHolder holder) {
        this.holder = holder;
    }
}

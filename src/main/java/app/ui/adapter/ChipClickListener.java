/*
 * Handles a tap on a font chip: it reports the typeface at the tapped position to the adapter's
 * listener, then moves the static selectedFont to this row.
 */
package app.ui.adapter;

import android.view.View;

import app.ui.util.FontRegistry;

public final class ChipClickListener implements View.OnClickListener {
    public final FontAdapter.FontViewHolder holder;

    @Override
    public final void onClick(View view) {
        holder.adapter.listener.onFontSelected(FontRegistry.typefaces.get(holder.getAdapterPosition()));
        // The full refresh redraws the old highlight off; the single-item notify then redraws the
        // newly stored selection.
        holder.adapter.notifyDataSetChanged();
        FontAdapter.selectedFont = holder.getLayoutPosition();
        FontAdapter fontAdapter = holder.adapter;
        fontAdapter.notifyItemChanged(FontAdapter.selectedFont);
    }

    public ChipClickListener(FontAdapter.FontViewHolder holder) {
        this.holder = holder;
    }
}

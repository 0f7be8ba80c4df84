package app.ui.adapter;

import android.view.View;

import app.ui.util.FontRegistry;

public final class ChipClickListener implements View.OnClickListener {
    public final FontAdapter.FontViewHolder holder;

    @Override
    public final void onClick(View view) {
        FontAdapter.FontViewHolder holder5 = this.holder;
        // The font at the tapped position is reported before selectedFont moves. selectedFont is
        // static, so it is shared by all FontAdapter instances.
        holder5.adapter.listener.onFontSelected(FontRegistry.typefaces.get(holder5.getAdapterPosition()));
        holder5.adapter.notifyDataSetChanged();
        FontAdapter.selectedFont = holder5.getLayoutPosition();
        FontAdapter fontAdapter = holder5.adapter;
        fontAdapter.notifyItemChanged(FontAdapter.selectedFont);
    }

    public ChipClickListener(FontAdapter.FontViewHolder holder) {
        this.holder = holder;
    }
}

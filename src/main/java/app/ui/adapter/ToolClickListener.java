package app.ui.adapter;

import android.view.View;

import app.ui.editor.fragments.GradientSelectListener;

public final class ToolClickListener implements View.OnClickListener {
    public final ColorAdapter2.ColorViewHolder holder;

    @Override
    public final void onClick(View view) {
        ColorAdapter2.ColorViewHolder holder5 = this.holder;
        // A tap on the gradient already selected is ignored. Otherwise the old index is kept so it
        // can zoom back, and the tapped one becomes selected.
        if (ColorAdapter2.selectedColor != holder5.getLayoutPosition()) {
            int position = holder5.getAdapterPosition();
            ((GradientSelectListener) holder5.adapter.listener).fragment.listener.onValueChanged(position);
            holder5.adapter.zoomInPosition = ColorAdapter2.selectedColor;
            ColorAdapter2.selectedColor = holder5.getLayoutPosition();
            ColorAdapter2 adapter = holder5.adapter;
            adapter.zoomOutPending = true;
            adapter.notifyDataSetChanged();
        }
    }

    public ToolClickListener(ColorAdapter2.ColorViewHolder holder) {
        this.holder = holder;
    }
}

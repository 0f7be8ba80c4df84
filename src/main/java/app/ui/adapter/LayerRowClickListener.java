/*
 * Handles a tap on a layer row: it makes that layer's sticker current in the activity's sticker
 * view, shows opacity options for it and moves the adapter's highlighted row.
 */
package app.ui.adapter;

import android.view.View;

import app.filter.render.BlenderCallbackHolder;

import vn.velnobex.photoblender.ui.activity.BlenderActivity;

public final class LayerRowClickListener implements View.OnClickListener {
    public final LayerAdapter.LayerViewHolder holder;

    @Override
    public final void onClick(View view) {
        LayerAdapter.LayerViewHolder holder5 = this.holder;
        LayerAdapter.LayerClickListener listener = holder5.adapter.listener;
        int position = holder5.getAdapterPosition();
        // The adapter's listener must be a BlenderCallbackHolder to reach the activity.
        BlenderActivity activity = ((BlenderCallbackHolder) listener).activity;
        activity.imgSticker.setCurrentSticker(activity.layers.get(position).sticker);
        activity.showOpacityOptions(activity.imgSticker.getCurrentSticker());
        // The full refresh clears the old highlight before the new position is stored and redrawn.
        holder5.adapter.notifyDataSetChanged();
        holder5.adapter.selectedPosition = holder5.getLayoutPosition();
        LayerAdapter adapter = holder5.adapter;
        adapter.notifyItemChanged(adapter.selectedPosition);
    }

    public LayerRowClickListener(LayerAdapter.LayerViewHolder holder) {
        this.holder = holder;
    }
}

package app.ui.adapter;

import android.view.View;

import app.filter.render.BlenderCallbackHolder;

import vn.velnobex.photoblender.ui.activity.BlenderActivity;

/**
 * Makes the tapped layer's sticker the current one and moves the selection mark to that row.
 */
public final class StickerClickListener implements View.OnClickListener {
    public final LayerAdapter.LayerViewHolder holder;

    @Override
    public final void onClick(View view) {
        LayerAdapter.LayerViewHolder holder5 = this.holder;
        LayerAdapter.LayerListener listener = holder5.adapter.listener;
        int position = holder5.f();
        BlenderActivity activity = ((BlenderCallbackHolder) listener).activity;
        activity.stickerView.setCurrentSticker(activity.stickerItems.get(position).sticker);
        // The activity is given the sticker the view reports as current after the set.
        activity.onCurrentStickerChanged(activity.stickerView.getCurrentSticker());
        holder5.adapter.a_5.b();
        holder5.adapter.selectedPosition = holder5.g();
        LayerAdapter adapter = holder5.adapter;
        adapter.e(adapter.selectedPosition);
    }

    public StickerClickListener(LayerAdapter.LayerViewHolder holder) {
        this.holder = holder;
    }
}

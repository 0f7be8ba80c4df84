/*
 * Shows one square thumbnail for each entry in thumbnails and highlights selectedPosition with
 * bg_focus_layer. Reordering comes through onItemMove, the DraggableHolder callback from
 * ThemeTouchCallback. It swaps the same two indices in layers and thumbnails so the two lists stay
 * paired by index. The StickerView is kept for code outside these methods.
 */
package app.ui.adapter;

import com.bumptech.glide.Glide;
import app.util.ViewInflater;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.eraser.segmentation.ImageUtils;
import l.a.c.listener.ThemeTouchCallback;
import app.model.layer.PhotoLayer;

import com.xiaopo.flying.sticker.StickerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pomcoongvideo.photoblender.pro.R;

public class LayerAdapter extends RecyclerView.Adapter implements ThemeTouchCallback.DraggableHolder {
    public LayerClickListener listener;
    public List<PhotoLayer> layers;
    /**
     * The row count comes from this list, not from layers, so the caller must add thumbnails in
     * the same order as layers.
     */
    public final List<Bitmap> thumbnails = new ArrayList<>();
    public StickerView stickerView;
    public final int itemSize = ImageUtils.maxWidth / 6;
    /**
     * Defaults to 0, so the first row starts highlighted.
     */
    public int selectedPosition;

    public LayerAdapter(StickerView stickerView, List<PhotoLayer> layers) {
        this.stickerView = stickerView;
        this.layers = layers;
    }

    @Override
    public int getItemCount() {
        return thumbnails.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        LayerViewHolder holder = (LayerViewHolder) viewHolder;
        holder.itemView.getLayoutParams().height = itemSize;
        // Reset on every bind because holders are recycled.
        holder.itemView.getLayoutParams().width = itemSize;
        // The index stays below thumbnails.size() for every position that getItemCount() reported.
        Glide.with(holder.image.getContext()).load(thumbnails.get(position)).into(holder.image);
        if (selectedPosition == position) {
            holder.itemView.setBackgroundResource(R.drawable.bg_focus_layer);
        } else {
            // Clears a highlight that a recycled holder may have kept.
            holder.itemView.setBackground(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.item_layer, parent, false);
        return new LayerViewHolder(view);
    }

    // Drag-to-reorder: the layers and their thumbnails move together.
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Collections.swap throws IndexOutOfBoundsException if either index is outside either
        // list. layers therefore needs at least as many entries as the rows being dragged.
        Collections.swap(layers, fromPosition, toPosition);
        Collections.swap(thumbnails, fromPosition, toPosition);
        // Moves the row in place with animation instead of rebinding the whole list.
        notifyItemMoved(fromPosition, toPosition);
    }

    public class LayerViewHolder extends RecyclerView.ViewHolder {
        public final LayerAdapter adapter = LayerAdapter.this;
        public ImageView image;

        public LayerViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img_layer);
            // Unlike the other adapters here, the whole row takes the click, not just the image.
            itemView.setOnClickListener(new LayerRowClickListener(this));
        }

    }

    public interface LayerClickListener {
    }
}

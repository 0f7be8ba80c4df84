package app.ui.adapter;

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
import java.util.List;

import pomcoongvideo.photoblender.pro.R;

/**
 * The count follows thumbnails, not layers, so only positions that have a thumbnail are shown.
 */
public class LayerAdapter extends RecyclerView.e_2 implements ThemeTouchCallback.DraggableHolder {
    public LayerClickListener listener;
    public List<PhotoLayer> layers;
    public final List<Bitmap> thumbnails = new ArrayList<>();
    public StickerView stickerView;
    /**
     * Square cell side, 180 px when maxWidth is 1080.
     */
    public final int itemSize = ImageUtils.maxWidth / 6;
    public int selectedPosition;

    public LayerAdapter(StickerView stickerView, List<PhotoLayer> layers) {
        this.stickerView = stickerView;
        this.layers = layers;
    }

    @Override
    public int c() {
        return thumbnails.size();
    }

    @Override
    public void g(RecyclerView.b0 viewHolder, int position) {
        LayerViewHolder holder = (LayerViewHolder) viewHolder;
        holder.a_5.getLayoutParams().height = itemSize;
        holder.a_5.getLayoutParams().width = itemSize;
        // The index stays below thumbnails.size() for every position that c() reported.
        b.b.a.b_2.e(holder.image.getContext()).l(thumbnails.get(position)).B(holder.image);
        if (selectedPosition == position) {
            // The background is set in both branches, since a recycled holder would keep an old
            // focus frame.
            holder.a_5.setBackgroundResource(R.drawable.bg_focus_layer);
        } else {
            holder.a_5.setBackground(null);
        }
    }

    @Override
    public RecyclerView.b0 h(ViewGroup parent, int viewType) {
        View view = b.a.a.a.a_2.w(parent, R.layout.item_layer, parent, false);
        return new LayerViewHolder(view);
    }

    public class LayerViewHolder extends RecyclerView.b0 {
        public ImageView image;

        public LayerViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img_layer);
            // Clicks are taken on the whole cell, not just the image.
            itemView.setOnClickListener(new StickerClickListener(this));
        }

    }

    public interface LayerClickListener {
    }
}

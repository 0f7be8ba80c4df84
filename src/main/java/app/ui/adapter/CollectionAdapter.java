/*
 * Grid adapter for saved image paths. Each cell loads its image with Glide, is sized as a square
 * of maxWidth / 3.2, and shows the bg_focus background when its path is in selectedPaths. Taps and
 * long presses go to CollectionClickListener and CollectionLongClickListener, which reach this
 * adapter through the view holder.
 */
package app.ui.adapter;

import com.bumptech.glide.Glide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.eraser.segmentation.ImageUtils;
import app.util.ViewInflater;

import pomcoongvideo.photoblender.pro.R;

public class CollectionAdapter extends RecyclerView.Adapter {
    public CollectionListener listener;
    public List<String> paths;
    public boolean selectionMode;
    /**
     * Cell side in pixels: with maxWidth 1080 this is 337.5, truncated to 337 at bind time.
     */
    public float itemSize = ((float) ImageUtils.maxWidth) / 3.2f;
    /**
     * Must be assigned before the first bind, since onBindViewHolder calls contains on it.
     */
    public List<String> selectedPaths;

    public interface CollectionListener {
        void onItemPress(int selected);
    }

    public class CollectionViewHolder extends RecyclerView.ViewHolder {
        // Owning adapter, read by the click listeners
        public final CollectionAdapter adapter = CollectionAdapter.this;
        public ImageView thumbnail;

        public CollectionViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.img_collection);
            thumbnail.setOnClickListener(new CollectionClickListener(this,itemView));


            thumbnail.setOnLongClickListener(new CollectionLongClickListener(this,itemView));
        }
    }

    public CollectionAdapter(List<String> data) {
        this.paths = data;
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CollectionViewHolder vh = (CollectionViewHolder) holder;
        Glide.with(vh.thumbnail.getContext())
                .load(paths.get(position))
                .into(vh.thumbnail);
        vh.itemView.getLayoutParams().height = (int) itemSize;
        vh.itemView.getLayoutParams().width = (int) itemSize;
        // The else branch clears the background because a recycled holder keeps whatever drawable
        // its previous row set.
        if (selectedPaths.contains(paths.get(position)))
            vh.itemView.setBackground(vh.itemView.getResources().getDrawable(R.drawable.bg_focus));
        else
            vh.itemView.setBackground(null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = ViewInflater.inflate(parent, R.layout.item_collection, parent, false);
        CollectionViewHolder holder = new CollectionViewHolder(root);
        return holder;
    }


}

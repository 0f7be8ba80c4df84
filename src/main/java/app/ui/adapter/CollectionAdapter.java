package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.eraser.segmentation.ImageUtils;
import app.util.ViewInflater;

import pomcoongvideo.photoblender.pro.R;

/**
 * Grid of saved images. Each cell is square and sized from ImageUtils.maxWidth.
 */
public class CollectionAdapter extends RecyclerView.e_2 {
    public CollectionListener listener;
    public List<String> paths;
    public boolean selectionMode;
    /**
     * Fits about three cells per row with room to spare: maxWidth 1080 gives 337.5, truncated to
     * 337 when applied.
     */
    public float itemSize = ((float) ImageUtils.maxWidth) / 3.2f;
    public List<String> selectedPaths;

    public interface CollectionListener {
    }

    public class CollectionViewHolder extends RecyclerView.b0 {
        // Owning adapter, read by the click listeners
        public final CollectionAdapter adapter = CollectionAdapter.this;
        public ImageView thumbnail;

        public CollectionViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.img_collection);
            // The listeners also get the whole item view, so the highlight is set on the cell
            // rather than on the thumbnail.
            thumbnail.setOnClickListener(new CollectionClickListener(this,itemView));


            thumbnail.setOnLongClickListener(new CollectionLongClickListener(this,itemView));
        }
    }

    public CollectionAdapter(List<String> data) {
        this.paths = data;
    }

    @Override
    public int c() {
        return paths.size();
    }

    @Override
    public void g(RecyclerView.b0 holder, int position) {
        CollectionViewHolder vh = (CollectionViewHolder) holder;
        b.b.a.b_2.e(vh.thumbnail.getContext())
                .n(paths.get(position))
                .B(vh.thumbnail);
        vh.a_5.getLayoutParams().height = (int) itemSize;
        vh.a_5.getLayoutParams().width = (int) itemSize;
        // The highlight is reapplied from selectedPaths on every bind, because a recycled view
        // keeps the previous cell's background.
        if (selectedPaths.contains(paths.get(position)))
            vh.a_5.setBackground(vh.a_5.getResources().getDrawable(R.drawable.bg_focus));
        else
            vh.a_5.setBackground(null);
    }

    @Override
    public RecyclerView.b0 h(ViewGroup parent, int viewType) {
        View root = ViewInflater.inflate(parent, R.layout.item_collection, parent, false);
        CollectionViewHolder holder = new CollectionViewHolder(root);
        return holder;
    }


}

/*
 * Feeds a RecyclerView of square thumbnails. Each one is loaded with Glide from whichever of the
 * three public lists the caller has set. Before binding, the caller assigns that list and, for
 * backgrounds or frames, the matching static index and focus flag. Both the count and each bind
 * pick their list with the same null checks. A click on an image is handed to
 * ResourceClickListener, which gets the holder and, through it, this adapter.
 */
package app.ui.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import android.graphics.drawable.Drawable;
import app.util.ViewInflater;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.eraser.segmentation.ImageUtils;

import pomcoongvideo.photoblender.pro.R;

import vn.velnobex.photoblender.model.Background;

/**
 * Shows one of three lists. backgrounds wins over frames, which wins over stickers. The sticker
 * list never shows a focus frame.
 */
public class BackgroundAdapter extends RecyclerView.Adapter {
    public List<Background> stickers;
    public List<Background> backgrounds;
    public List<Background> frames;
    public BackgroundClickListener backgroundListener;
    public FrameClickListener frameListener;
    public StickerClickListener stickerListener;
    /**
     * Static, so every instance shares it. At -1 no position matches, so nothing is highlighted
     * until a caller stores an index.
     */
    public static int selectedBackgroundIndex = -1;
    public static int selectedFrameIndex = -1;
    /**
     * The index alone is not enough: the highlight needs this flag set as well. frameFocused plays
     * the same part for frames.
     */
    public boolean backgroundFocused;
    public boolean frameFocused;
    public BackgroundAdapter() {
    }

    @Override
    public int getItemCount() {
        // Same order as onBindViewHolder, or the count and the bound items come from two lists.
        // When both other lists are null, stickers must be set or this throws.
        if (backgrounds != null) {
            return backgrounds.size();
        } else if (frames != null) {
            return frames.size();
        } else {
            return stickers.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BackgroundViewHolder holder = (BackgroundViewHolder) viewHolder;
        // Cells are recycled, so the size is set again on every bind. The cell is a square one
        // fifth of ImageUtils.maxWidth, by integer division; for example 1080 / 5 gives 216 px per
        // side.
        holder.itemView.getLayoutParams().height = ImageUtils.maxWidth / 5;
        holder.itemView.getLayoutParams().width = ImageUtils.maxWidth / 5;
        if (backgrounds != null) {
            // The placeholder shows until Glide finishes loading or if the load fails. Backgrounds
            // load getThumb().
            RequestBuilder<Drawable> imageRequest = Glide.with(holder.image.getContext()).load(backgrounds.get(position).getThumb()).placeholder(R.drawable.ic_question);
            imageRequest.into(holder.image);
            // The highlight needs both the index match and backgroundFocused, so a stale index alone
            // shows nothing.
            if (selectedBackgroundIndex == position && backgroundFocused) {
                holder.itemView.setBackgroundResource(R.drawable.bg_focus);
            } else {
                // A recycled holder may still carry the focus drawable from an earlier position,
                // so rows that don't match must clear it.
                holder.itemView.setBackground(null);
            }
        } else if (frames != null) {
            // Frames load getUrl() rather than getThumb().
            RequestBuilder<Drawable> imageRequest = Glide.with(holder.image.getContext()).load(frames.get(position).getUrl()).placeholder(R.drawable.ic_question);
            imageRequest.into(holder.image);
            if (selectedFrameIndex == position && frameFocused) {
                holder.itemView.setBackgroundResource(R.drawable.bg_focus);
            } else {
                holder.itemView.setBackground(null);
            }
        } else
            Glide.with(holder.image.getContext()).load(stickers.get(position).getThumb()).placeholder(R.drawable.ic_question).into(holder.image);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.item_background, parent, false);
        return new BackgroundViewHolder(view);
    }

    public class BackgroundViewHolder extends RecyclerView.ViewHolder {
        /**
         * Lets code that holds only the holder, such as its click listener, reach this adapter and
         * its lists.
         */
        public final BackgroundAdapter adapter = BackgroundAdapter.this;
        public ImageView image;

        public BackgroundViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image_bg);
            // Only the image takes clicks, not the whole cell.
            image.setOnClickListener(new ResourceClickListener(this));
        }
    }

    /**
     * None of these three listener types declares any method.
     */
    public interface BackgroundClickListener {
    }

    public interface FrameClickListener {
    }

    public interface StickerClickListener {
    }
}

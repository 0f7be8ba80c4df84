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
 * Shows one of three lists. thumbBackgrounds wins over urlBackgrounds, which wins over
 * defaultBackgrounds. The default list never shows a focus frame.
 */
public class BackgroundAdapter extends RecyclerView.Adapter {
    public List<Background> defaultBackgrounds;
    public List<Background> thumbBackgrounds;
    public List<Background> urlBackgrounds;
    public BackgroundClickListener listener;
    public ThumbnailClickListener thumbListener;
    public UrlClickListener urlListener;
    /**
     * Static and shared across instances; -1 means no selection in that list.
     */
    public static int selectedThumbIndex = -1;
    public static int selectedUrlIndex = -1;
    public boolean thumbFocused;
    public boolean urlFocused;
    public BackgroundAdapter() {
    }

    @Override
    public int getItemCount() {
        // This order must match g(), or the count and the bound items come from different lists.
        // When both other lists are null, defaultBackgrounds must be set or this throws.
        if (thumbBackgrounds != null) {
            return thumbBackgrounds.size();
        } else if (urlBackgrounds != null) {
            return urlBackgrounds.size();
        } else {
            return defaultBackgrounds.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BackgroundViewHolder holder = (BackgroundViewHolder) viewHolder;
        // Square cell, 216 px at maxWidth 1080.
        holder.itemView.getLayoutParams().height = ImageUtils.maxWidth / 5;
        holder.itemView.getLayoutParams().width = ImageUtils.maxWidth / 5;
        if (thumbBackgrounds != null) {
            RequestBuilder<Drawable> imageRequest = Glide.with(holder.image.getContext()).load(thumbBackgrounds.get(position).getThumb()).placeholder(R.drawable.ic_question);
            imageRequest.into(holder.image);
            // The highlight needs both the index match and thumbFocused, so a stale index alone
            // shows nothing.
            if (selectedThumbIndex == position && thumbFocused) {
                holder.itemView.setBackgroundResource(R.drawable.bg_focus);
            } else {
                holder.itemView.setBackground(null);
            }
        } else if (urlBackgrounds != null) {
            // In this mode the image comes from getUrl rather than getThumb.
            RequestBuilder<Drawable> imageRequest = Glide.with(holder.image.getContext()).load(urlBackgrounds.get(position).getUrl()).placeholder(R.drawable.ic_question);
            imageRequest.into(holder.image);
            if (selectedUrlIndex == position && urlFocused) {
                holder.itemView.setBackgroundResource(R.drawable.bg_focus);
            } else {
                holder.itemView.setBackground(null);
            }
        } else
            Glide.with(holder.image.getContext()).load(defaultBackgrounds.get(position).getThumb()).placeholder(R.drawable.ic_question).into(holder.image);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.item_background, parent, false);
        return new BackgroundViewHolder(view);
    }

    public class BackgroundViewHolder extends RecyclerView.ViewHolder {
        public final BackgroundAdapter adapter = BackgroundAdapter.this;
        public ImageView image;

        public BackgroundViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image_bg);
            image.setOnClickListener(new ResourceClickListener(this));
        }
    }

    public interface BackgroundClickListener {
    }

    public interface ThumbnailClickListener {
    }

    public interface UrlClickListener {
    }
}

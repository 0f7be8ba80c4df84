package app.ui.adapter;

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
public class BackgroundAdapter extends RecyclerView.e_2 {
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
    public int c() {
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
    public void g(RecyclerView.b0 viewHolder, int position) {
        BackgroundViewHolder holder = (BackgroundViewHolder) viewHolder;
        // Square cell, 216 px at maxWidth 1080.
        holder.a_5.getLayoutParams().height = ImageUtils.maxWidth / 5;
        holder.a_5.getLayoutParams().width = ImageUtils.maxWidth / 5;
        if (thumbBackgrounds != null) {
            b.b.a.h_2 imageRequest = b.b.a.b_2.e(holder.image.getContext()).n(thumbBackgrounds.get(position).getThumb()).i(R.drawable.ic_question);
            imageRequest.B(holder.image);
            // The highlight needs both the index match and thumbFocused, so a stale index alone
            // shows nothing.
            if (selectedThumbIndex == position && thumbFocused) {
                holder.a_5.setBackgroundResource(R.drawable.bg_focus);
            } else {
                holder.a_5.setBackground(null);
            }
        } else if (urlBackgrounds != null) {
            // In this mode the image comes from getUrl rather than getThumb.
            b.b.a.h_2 imageRequest = b.b.a.b_2.e(holder.image.getContext()).n(urlBackgrounds.get(position).getUrl()).i(R.drawable.ic_question);
            imageRequest.B(holder.image);
            if (selectedUrlIndex == position && urlFocused) {
                holder.a_5.setBackgroundResource(R.drawable.bg_focus);
            } else {
                holder.a_5.setBackground(null);
            }
        } else
            b.b.a.b_2.e(holder.image.getContext()).n(defaultBackgrounds.get(position).getThumb()).i(R.drawable.ic_question).B(holder.image);
    }

    @Override
    public RecyclerView.b0 h(ViewGroup parent, int viewType) {
        View view = b.a.a.a.a_2.w(parent, R.layout.item_background, parent, false);
        return new BackgroundViewHolder(view);
    }

    public class BackgroundViewHolder extends RecyclerView.b0 {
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

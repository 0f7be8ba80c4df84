/*
 * Builds one round radial gradient swatch for each FontRegistry.colors entry at construction time
 * and binds them into a RecyclerView palette. The static selectedColor swatch is drawn larger. It
 * can play zoom_out once when zoomOutPending is set, and zoom_in plays once at zoomInPosition.
 * Both triggers are one-shot: binding resets them, so a caller sets one and then notifies a
 * rebind. Clicks go to ToolClickListener with the holder.
 */
package app.ui.adapter;

import app.util.ViewInflater;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.eraser.segmentation.ImageUtils;
import app.ui.util.FontRegistry;

import java.util.ArrayList;
import java.util.List;

import pomcoongvideo.photoblender.pro.R;

/**
 * Palette of round gradient swatches, one per FontRegistry.colors entry. Each entry is read as a
 * color resource id.
 */
public class GradientAdapter extends RecyclerView.Adapter {
    public ColorClickListener listener;
    public Context context;
    public List<GradientDrawable> gradients;
    /**
     * Set once at construction from ImageUtils.maxWidth; for example 1080 / 11 gives 98. It is
     * used only for the gradient radius.
     */
    public int itemSize = ImageUtils.maxWidth / 11;
    /**
     * Static, and -1 matches no position, so no swatch is enlarged until an index is set.
     */
    public static int selectedColor = -1;
    /**
     * A position whose next bind plays zoom_in; -1 means none. The bind resets it to -1.
     */
    public int zoomInPosition = -1;
    public boolean zoomOutPending;

    public GradientAdapter(Context context) {
        this.context = context;
        gradients = new ArrayList<>();
        for (int i = 0; i < FontRegistry.colors.size(); i++) {
            // An int of -1 is opaque white (0xFFFFFFFF), so each swatch fades from white at its
            // center to the resolved color. getColor turns the resource id into an ARGB value.
            int[] colors = new int[] {-1, this.context.getColor(FontRegistry.colors.get(i))};
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors);
            gradientDrawable.setShape(GradientDrawable.OVAL);
            gradientDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
            // Half the item size, by integer division; for example 98 / 2 gives a 49 px radius.
            gradientDrawable.setGradientRadius(itemSize / 2);
            gradients.add(gradientDrawable);
        }
    }

    @Override
    public int getItemCount() {
        return gradients.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ColorViewHolder holder = (ColorViewHolder) viewHolder;
        // The cell is maxWidth / 7 and the swatch maxWidth / 11. Setting both on every bind
        // returns a recycled, previously enlarged swatch to its normal size; for example 154 and
        // 98 px at width 1080.
        holder.itemView.getLayoutParams().height = ImageUtils.maxWidth / 7;
        holder.itemView.getLayoutParams().width = ImageUtils.maxWidth / 7;
        holder.colorImage.getLayoutParams().height = ImageUtils.maxWidth / 11;
        holder.colorImage.getLayoutParams().width = ImageUtils.maxWidth / 11;
        GradientDrawable gradientDrawable = gradients.get(position);
        holder.colorImage.setBackground(gradientDrawable);
        if (selectedColor == position) {
            // zoom_out plays only when the flag is set, and the flag is cleared after the selected
            // row binds, so it runs once.
            if (zoomOutPending) {
                Animation animation = AnimationUtils.loadAnimation(holder.colorImage.getContext(), R.anim.zoom_out);
                holder.colorImage.startAnimation(animation);
            }
            // The selected swatch grows to maxWidth / 8, for example 135 px at width 1080.
            holder.colorImage.getLayoutParams().height = ImageUtils.maxWidth / 8;
            holder.colorImage.getLayoutParams().width = ImageUtils.maxWidth / 8;
            zoomOutPending = false;
        }
        if (position == zoomInPosition) {
            Animation animation = AnimationUtils.loadAnimation(holder.colorImage.getContext(), R.anim.zoom_in);
            holder.colorImage.startAnimation(animation);
            // Reset here so that later rebinds of this row don't replay the animation.
            zoomInPosition = -1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.item_color, parent, false);
        return new ColorViewHolder(view);
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public final GradientAdapter adapter = GradientAdapter.this;
        public ImageView colorImage;

        public ColorViewHolder(View itemView) {
            super(itemView);
            colorImage = itemView.findViewById(R.id.btn_color);
            colorImage.setOnClickListener(new ToolClickListener(this));
        }
    }

    public interface ColorClickListener {
    }
}

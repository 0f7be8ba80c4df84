/*
 * Adapter for a row of color swatches taken from FontRegistry.colors, each tinted from its color
 * resource. There are separate static selections for primary and secondary mode, so they outlive
 * any one adapter instance. ColorClickListener updates them, sets pendingIndex and animating, then
 * refreshes. On bind the selected swatch is drawn at maxWidth / 8 instead of maxWidth / 11 and
 * plays zoom_out while animating; the previously selected index plays zoom_in once.
 */
package app.ui.adapter;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.eraser.segmentation.ImageUtils;
import app.ui.util.FontRegistry;
import app.util.ViewInflater;

import pomcoongvideo.photoblender.pro.R;

public class ColorAdapter extends RecyclerView.Adapter {
    /**
     * -1 means nothing is selected, which matches no position.
     */
    public static int primarySelection = -1;
    public static int secondarySelection = -1;
    public ColorListener listener;
    /**
     * Index that was selected before the last tap; it plays zoom_in on its next bind, then resets
     * to -1.
     */
    public int pendingIndex = -1;
    public boolean primaryMode;
    /**
     * Read only by ColorClickListener; onBindViewHolder treats anything other than primaryMode as
     * secondary.
     */
    public boolean secondaryMode;
    /**
     * Set by a tap and cleared when the selected swatch binds, so zoom_out plays only on the first
     * bind after a change.
     */
    public boolean animating;

    public interface ColorListener{
        void onColorSelected(int color);
    }


    public class ColorViewHolder extends RecyclerView.ViewHolder{
        // Owning adapter, read by the click listener
        public final ColorAdapter adapter = ColorAdapter.this;
        public ImageView colorView;
        public ColorViewHolder(View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.btn_color);
            colorView.setOnClickListener(new ColorClickListener(this));
        }
    }

    @Override
    public int getItemCount() {
        return FontRegistry.colors.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColorViewHolder vh = (ColorViewHolder) holder;

        // Sizes are reset on every bind so a recycled holder does not keep the enlarged size. With
        // maxWidth 1080 the cell is 154 px and the swatch is 98 px.
        vh.itemView.getLayoutParams().height = ImageUtils.maxWidth/7;
        vh.itemView.getLayoutParams().width = ImageUtils.maxWidth/7;
        vh.colorView.getLayoutParams().height = ImageUtils.maxWidth/11;
        vh.colorView.getLayoutParams().width = ImageUtils.maxWidth/11;
        vh.colorView.setBackgroundTintList(ColorStateList.valueOf(
                vh.colorView.getContext().getColor(
                        FontRegistry.colors.get(position))));
        // Primary and secondary branches are identical except for which static selection they
        // compare.
        if(primaryMode){
            if (primarySelection == position){
                if(animating) {
                    Animation zoomOut = AnimationUtils.loadAnimation(vh.colorView.getContext(), R.anim.zoom_out);
                    vh.colorView.startAnimation(zoomOut);
                }
                // The selected swatch grows to maxWidth / 8, which is 135 px at maxWidth 1080.
                vh.colorView.getLayoutParams().height = ImageUtils.maxWidth/8;
                vh.colorView.getLayoutParams().width = ImageUtils.maxWidth/8;
                animating = false;
            }
            if(position == pendingIndex){
                Animation zoomIn = AnimationUtils.loadAnimation(vh.colorView.getContext(), R.anim.zoom_in);
                vh.colorView.startAnimation(zoomIn);
                pendingIndex = -1;
            }
        }

        else {
            if (secondarySelection == position){
                if(animating){
                    Animation zoomOut = AnimationUtils.loadAnimation(vh.colorView.getContext(), R.anim.zoom_out);
                    vh.colorView.startAnimation(zoomOut);
                }
                vh.colorView.getLayoutParams().height = ImageUtils.maxWidth/8;
                vh.colorView.getLayoutParams().width = ImageUtils.maxWidth/8;
                animating = false;
            }
            if(position == pendingIndex){
                Animation zoomIn = AnimationUtils.loadAnimation(vh.colorView.getContext(), R.anim.zoom_in);
                vh.colorView.startAnimation(zoomIn);
                pendingIndex = -1;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = ViewInflater.inflate(parent,R.layout.item_color,parent,false);
        ColorViewHolder holder = new ColorViewHolder(root);
        return holder;
    }

}

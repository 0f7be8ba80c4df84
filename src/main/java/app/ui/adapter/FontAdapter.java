/*
 * Lists every typeface in FontRegistry.typefaces as a square text cell drawn in that typeface. The
 * cell at the static selectedFont index gets the focus background. Clicks on a label go to
 * ChipClickListener with the holder, and through it this adapter.
 */
package app.ui.adapter;

import app.util.ViewInflater;
import androidx.core.widget.AutoSizeableTextView;

import android.graphics.Typeface;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.eraser.segmentation.ImageUtils;
import app.ui.util.FontRegistry;

import pomcoongvideo.photoblender.pro.R;

public class FontAdapter extends RecyclerView.Adapter {
    public FontListener listener;
    /**
     * Static and defaulting to 0, so the first font is highlighted until another index is stored.
     * The text editor writes it when it opens existing text.
     */
    public static int selectedFont;

    @Override
    public int getItemCount() {
        // Reads a shared static list, so the count changes whenever that registry changes.
        return FontRegistry.typefaces.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FontViewHolder holder = (FontViewHolder) viewHolder;
        holder.label.setTypeface(FontRegistry.typefaces.get(position));
        // A square one sixth of ImageUtils.maxWidth; for example 1080 / 6 gives 180 px.
        holder.itemView.getLayoutParams().height = ImageUtils.maxWidth / 6;
        holder.itemView.getLayoutParams().width = ImageUtils.maxWidth / 6;
        // Text size
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Text is sized between 1 and 40 dip in 1-dip steps to fit the cell. Below API 26 this
            // only happens when label is an AutoSizeableTextView.
            holder.label.setAutoSizeTextTypeUniformWithConfiguration(1, 40, 1, TypedValue.COMPLEX_UNIT_DIP);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            holder.label.setAutoSizeTextTypeUniformWithConfiguration(1, 40, 1, TypedValue.COMPLEX_UNIT_DIP);
        } else if (holder.label instanceof AutoSizeableTextView) {
            ((AutoSizeableTextView) holder.label).setAutoSizeTextTypeUniformWithConfiguration(1, 40, 1, TypedValue.COMPLEX_UNIT_DIP);
        }
        // Typeface position and background resource
        if (selectedFont == position) {
            holder.itemView.setBackgroundResource(R.drawable.bg_focus);
        } else {
            // Clears any highlight a recycled holder kept from another position.
            holder.itemView.setBackground(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.item_text, parent, false);

        return new FontViewHolder(view);
    }

    public class FontViewHolder extends RecyclerView.ViewHolder {
        public final FontAdapter adapter = FontAdapter.this;
        public TextView label;

        public FontViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.text_type);
            // The click listener gets the holder, so it can read the holder's adapter and
            // position.
            label.setOnClickListener(new ChipClickListener(this));
        }
    }

    public interface FontListener {

        /**
         * Receives the Typeface object itself, not its index in the registry.
         */
        void onFontSelected(Typeface typeface);
    }
}

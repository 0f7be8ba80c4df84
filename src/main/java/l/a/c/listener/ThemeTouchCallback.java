/*
 * Drives drag-to-reorder for a RecyclerView through ItemTouchHelper. Rows move only up or down,
 * and each move is reported to a DraggableHolder as a pair of adapter positions. When a drag ends,
 * the row's elevation and offsets are reset, and for layer rows so is the background.
 */
package l.a.c.listener;

import androidx.recyclerview.widget.ItemTouchHelper;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import app.ui.adapter.LayerAdapter;

import pomcoongvideo.photoblender.pro.R;

public class ThemeTouchCallback extends ItemTouchHelper.Callback {
    public final DraggableHolder callback;

    public ThemeTouchCallback(DraggableHolder callback) {
        this.callback = callback;
    }

    @Override
    public void clearView(RecyclerView parent, RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        // Restore the elevation saved while the item was dragged
        Object originalElevation = view.getTag(R.id.item_touch_helper_previous_elevation);
        if (originalElevation instanceof Float) {
            float floatOriginalElevation = (Float) originalElevation;
            view.setElevation(floatOriginalElevation);
        }

        // Clearing the tag lets the next drag save a fresh elevation instead of reusing this one.
        view.setTag(R.id.item_touch_helper_previous_elevation, null);

        // Undo the offsets the helper applied while dragging, so the row returns to its laid-out
        // place.
        view.setTranslationX(0.0F);
        view.setTranslationY(0.0F);

        if (holder instanceof LayerAdapter.LayerViewHolder) {
            LayerAdapter.LayerViewHolder layerHolder = (LayerAdapter.LayerViewHolder) holder;
            // For layer rows this throws ClassCastException if the callback is not a LayerAdapter,
            // and NullPointerException if it is null.
            Objects.requireNonNull((LayerAdapter) this.callback);
            layerHolder.itemView.setBackground(null);
        }
    }

    // Rows are dragged up and down to reorder the layers; swiping is off.
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Called for each step of a drag, with source and target positions. Returning true tells
        // the helper the move was taken, so the drag continues from the target.
        callback.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    public interface DraggableHolder {
        void onItemMove(int fromPosition, int toPosition);
    }
}

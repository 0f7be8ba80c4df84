package l.a.c.listener;

import a.q.c.n;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import app.ui.adapter.LayerAdapter;

import pomcoongvideo.photoblender.pro.R;

/**
 * Resets a dragged row so a recycled view shows no leftover drag state.
 */
public class ThemeTouchCallback extends n.d_2 {
    public final DraggableHolder callback;

    public ThemeTouchCallback(DraggableHolder callback) {
        this.callback = callback;
    }

    @Override
    public void a(RecyclerView parent, RecyclerView.b0 holder) {
        View view = holder.a_5;
        // Restore the elevation saved while the item was dragged
        Object originalElevation = view.getTag(R.id.item_touch_helper_previous_elevation);
        // Elevation is restored only when a Float was stored under the tag.
        if (originalElevation instanceof Float) {
            float floatOriginalElevation = (Float) originalElevation;
            AtomicInteger atomicInteger = a.h.j.n.a_5;
            view.setElevation(floatOriginalElevation);
        }

        // The tag is cleared so the next drag saves a fresh value.
        view.setTag(R.id.item_touch_helper_previous_elevation, null);

        // Without this reset the view would stay offset from its slot.
        view.setTranslationX(0.0F);
        view.setTranslationY(0.0F);

        if (holder instanceof LayerAdapter.LayerViewHolder) {
            LayerAdapter.LayerViewHolder layerHolder = (LayerAdapter.LayerViewHolder) holder;
            // callback must be a non-null LayerAdapter whenever a layer row is cleared.
            Objects.requireNonNull((LayerAdapter) this.callback);
            layerHolder.container.setBackground(null);
        }
    }

    public interface DraggableHolder {
    }
}

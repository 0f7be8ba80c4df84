/*
 * Layer click listener tied to the blender activity, keeping only that activity reference for its
 * callbacks.
 */
package app.filter.render;

import app.ui.adapter.LayerAdapter;

import vn.velnobex.photoblender.ui.activity.BlenderActivity;

public final class BlenderCallbackHolder implements LayerAdapter.LayerClickListener {
    public final BlenderActivity activity;

    public BlenderCallbackHolder(BlenderActivity activity) {
        this.activity = activity;
    }
}

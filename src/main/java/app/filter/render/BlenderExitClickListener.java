/*
 * Click listener that sends a tap on whatever view it is attached to into the blender activity's
 * back-press handling.
 */
package app.filter.render;

import android.view.View;

import vn.velnobex.photoblender.ui.activity.BlenderActivity;

public final class BlenderExitClickListener implements View.OnClickListener {
    public final BlenderActivity activity;

    @Override
    public final void onClick(View it) {
        activity.onBackPressed();
    }

    public BlenderExitClickListener(BlenderActivity activity) {
        this.activity = activity;
    }
}

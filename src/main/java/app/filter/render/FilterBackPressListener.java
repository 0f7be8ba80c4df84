/*
 * Dialog button handler that, for any button index, runs the filter activity's back-press
 * handling, as if the back key were pressed.
 */
package app.filter.render;

import android.content.DialogInterface;

import vn.velnobex.photoblender.ui.activity.FilterActivity;

public final class FilterBackPressListener implements DialogInterface.OnClickListener {
    public final FilterActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        activity.onBackPressed();
    }

    public FilterBackPressListener(FilterActivity filterActivity) {
        this.activity = filterActivity;
    }
}

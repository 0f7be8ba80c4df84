/*
 * Switches the activity's paint view between deleting and not deleting each time the radio group's
 * selection changes. The eraser button turns deletion on, and any other checked button turns it
 * off.
 */
package app.eraser.segmentation;

import android.widget.RadioGroup;

import java.util.Objects;

import pomcoongvideo.photoblender.pro.R;

import vn.velnobex.eraserlibrary.EraserActivity;

public final class EraseModeListener implements RadioGroup.OnCheckedChangeListener {
    public final EraserActivity activity;

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        EraserActivity activity = this.activity;
        // Fails fast with a NullPointerException if the listener was built with a null activity.
        Objects.requireNonNull(activity);
        if (group.getCheckedRadioButtonId() == R.id.radio_eraser) {
            activity.paintView.setDelete(true);
        } else {
            activity.paintView.setDelete(false);
        }
    }

    public EraseModeListener(EraserActivity activity) {
        this.activity = activity;
    }
}

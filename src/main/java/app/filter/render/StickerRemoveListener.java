/*
 * Keeps activity.stickerBitmaps in step with the image sticker view. A deleted sticker's pair is
 * removed, and a clicked sticker's pair moves to the end, so the save draws it on top. Click and
 * touch-down show the image view's icons, hide the text view's icons and close the option panels.
 */
package app.filter.render;

import com.xiaopo.flying.sticker.StickerView;

import com.xiaopo.flying.sticker.Sticker;

import vn.velnobex.photoblender.ui.activity.BlenderActivity;

public class StickerRemoveListener implements StickerView.OnStickerOperationListener {
    public final BlenderActivity activity;

    public StickerRemoveListener(BlenderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStickerDeleted(Sticker sticker) {
        for (int i = 0; i < activity.stickerBitmaps.size(); i++) {
            // Pairs are matched by reference identity, not by equals.
            if (sticker == activity.stickerBitmaps.get(i).first)
                activity.stickerBitmaps.remove(i);
        }
    }

    @Override
    public void onStickerClicked(Sticker sticker) {
        activity.imageStickerView.setShowIcons(true);
        activity.textStickerView.setShowIcons(false);
        for (int i = 0; i < activity.stickerBitmaps.size(); i++) {
            if (sticker == activity.stickerBitmaps.get(i).first) {
                //Move the clicked sticker to the end of the list
                activity.stickerBitmaps.add(activity.stickerBitmaps.get(i));
                // The pair is appended before being removed at i, so one copy remains, now in the
                // last place.
                activity.stickerBitmaps.remove(i);
            }
        }
        activity.hideOptions();
    }

    @Override
    public void onStickerTouchedDown(Sticker sticker) {
        // Touch-down changes which icons show but leaves the list order as it is; only a completed
        // click reorders it.
        activity.imageStickerView.setShowIcons(true);
        activity.textStickerView.setShowIcons(false);
        activity.hideOptions();
    }
}

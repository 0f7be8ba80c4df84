/*
 * Drives the blender screen's tabs. Selecting a tab first closes any open color fragment through
 * the back-press path, then acts by position: 0 opens the eraser, 3 the filter screen, 5 a new
 * frame list, 6 a new sticker list, 7 a new text editor dialog, and 2 and 4 show the pager only
 * when an image sticker is selected. Unselecting restores the pager and, for 2 and 4, the white
 * backdrop. Reselecting first hides the pager and locks all sticker views, then repeats the tab's
 * action.
 */
package app.filter.render;

import android.graphics.Color;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import app.theme.list.FrameFragment;
import app.theme.list.StickerFragment;
import es.dmoral.toasty.Toasty;
import editor.dialog.TextEditorFragment;
import vn.velnobex.photoblender.ui.activity.BlenderActivity;

public class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final BlenderActivity activity;

    public TabSelectionListener(BlenderActivity blenderActivity) {
        activity = blenderActivity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab selectedTab) {
        // A fragment tagged color is closed through onBackPressed before any tab action runs, so
        // it is gone before the new tab opens its own content.
        if (activity.getSupportFragmentManager().findFragmentByTag("color") != null)
            activity.onBackPressed();
        int pos = selectedTab.getPosition();
        // Tabs 2 and 4 work on the selected image sticker; with none selected they warn and hide
        // the pager, otherwise they show it over a black backdrop that onTabUnselected turns white
        // again.
        if (pos == 2 || pos == 4) {
            if (activity.imgSticker.getCurrentSticker() == null) {
                Toasty.warning(activity, "Please choose Image", 0, true).show();
                activity.viewPager.setVisibility(View.INVISIBLE);
            } else {
                activity.viewPager.setVisibility(View.VISIBLE);
                activity.layoutParent.setBackgroundColor(Color.BLACK);
            }
        }
        if (selectedTab.getPosition() == 3) {
            BlenderActivity.openFilter(activity);
        }
        if (selectedTab.getPosition() == 5) {
            // A new FrameFragment is created on every selection and kept in frameFragment,
            // replacing any earlier reference.
            activity.frameFragment = new FrameFragment();
            activity.showFragment(activity.frameFragment, "frame");
        }
        if (selectedTab.getPosition() == 6) {
            StickerFragment sticker = new StickerFragment();
            activity.showFragment(sticker, "sticker");
        }
        if (selectedTab.getPosition() == 7) {
            activity.textEditor = new TextEditorFragment();
            activity.textEditor.show(activity.getSupportFragmentManager(), "add text dialog");
        }
        if (selectedTab.getPosition() == 0) {
            BlenderActivity.openEraser(activity);
        }

    }

    @Override
    public void onTabUnselected(TabLayout.Tab unselectedTab) {
        // The pager is made visible on every unselect, undoing a hide left by tabs 2 and 4 or by a
        // reselect.
        activity.viewPager.setVisibility(View.VISIBLE);
        if (unselectedTab.getPosition() == 5) {
            // Leaving the frame tab hides the remove button; reselecting tab 5 shows it again when
            // frameLoaded is set.
            activity.btnRemove.setVisibility(View.GONE);
        }
        int pos = unselectedTab.getPosition();
        if (pos == 2 || pos == 4) {
            activity.layoutParent.setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab reselectedTab) {
        // Reselect first hides the pager and locks all three sticker views. Tabs 1, 6 and 7
        // then unlock their own view.
        activity.viewPager.setVisibility(View.INVISIBLE);
        activity.layoutParent.setBackgroundColor(Color.WHITE);
        activity.backgroundStickerView.setLocked(true);
        activity.backgroundStickerView.invalidate();
        activity.imageStickerView.setLocked(true);
        activity.imageStickerView.invalidate();
        activity.textStickerView.setLocked(true);
        activity.textStickerView.invalidate();
        if (reselectedTab.getPosition() == 0) {
            BlenderActivity.openEraser(activity);
        }
        // The background tab keeps the pager visible and unlocks only the background view, so only
        // that view takes sticker touches while the others stay locked.
        if (reselectedTab.getPosition() == 1) {
            activity.viewPager.setVisibility(View.VISIBLE);
            activity.backgroundStickerView.setLocked(false);
            activity.backgroundStickerView.invalidate();
        }
        if (activity.getSupportFragmentManager().findFragmentByTag("color") != null)
            activity.onBackPressed();
        int pos = reselectedTab.getPosition();
        if (pos == 2 || pos == 4) {
            // With no selected image, the pager stays hidden from the reset above, since this
            // branch only shows the warning.
            if (activity.imgSticker.getCurrentSticker() == null) {
                Toasty.warning(activity, "Please choose Image", 0, true).show();
            } else {
                activity.layoutParent.setBackgroundColor(Color.BLACK);
                activity.viewPager.setVisibility(View.VISIBLE);
            }
        }
        if (reselectedTab.getPosition() == 3) {
            BlenderActivity.openFilter(activity);
        }
        if (reselectedTab.getPosition() == 5) {
            // The remove button comes back only when frameLoaded is set; a fresh FrameFragment
            // still replaces frameFragment either way.
            if (activity.frameLoaded)
                activity.btnRemove.setVisibility(View.VISIBLE);
            activity.frameFragment = new FrameFragment();
            activity.showFragment(activity.frameFragment, "frame");
        }
        if (reselectedTab.getPosition() == 6) {
            // The sticker tab unlocks the image sticker view before opening a new sticker list.
            activity.imageStickerView.setLocked(false);
            activity.imageStickerView.invalidate();
            StickerFragment sticker = new StickerFragment();
            activity.showFragment(sticker, "sticker");
        }
        if (reselectedTab.getPosition() == 7) {
            activity.textEditor = new TextEditorFragment();
            activity.textEditor.show(activity.getSupportFragmentManager(), "add text dialog");
            // The text view is unlocked after the editor dialog is shown, so existing text
            // stickers can be touched again.
            activity.textStickerView.setLocked(false);
            activity.textStickerView.invalidate();
        }
    }

}

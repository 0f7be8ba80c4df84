package app.filter.render;

import android.graphics.Color;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import app.theme.list.FrameFragment;
import app.theme.list.StickerFragment;
import c.a.a.b_2;
import editor.dialog.TextEditorFragment;
import vn.velnobex.photoblender.ui.activity.BlenderActivity;

/**
 * Tab indices follow TabIconSetter's icon order: 0 eraser, 1 background, 2 overlay, 3 filter, 4
 * adjust, 5 frame, 6 sticker, 7 text.
 */
public class TabSelectionListener implements TabLayout.d_2 {
    public final BlenderActivity activity;

    public TabSelectionListener(BlenderActivity blenderActivity) {
        activity = blenderActivity;
    }

    @Override
    public void a(TabLayout.g_2 selectedTab) {
        // Any open "color" fragment is closed by a back press before the new tab acts.
        if (activity.E().I("color") != null)
            activity.onBackPressed();
        int pos = selectedTab.d;
        // Overlay and adjust need a selected image; without one a toast shows and the pager stays
        // hidden.
        if (pos == 2 || pos == 4) {
            if (activity.imgSticker.getCurrentSticker() == null) {
                b_2.c(activity, "Please choose Image", 0, true).show();
                activity.viewPager.setVisibility(View.INVISIBLE);
            } else {
                activity.viewPager.setVisibility(View.VISIBLE);
                activity.layoutParent.setBackgroundColor(Color.BLACK);
            }
        }
        if (selectedTab.d == 3) {
            BlenderActivity.openFilterTab(activity);
        }
        if (selectedTab.d == 5) {
            activity.toolbarFragment = new FrameFragment();
            activity.showFragment(activity.toolbarFragment, "frame");
        }
        if (selectedTab.d == 6) {
            StickerFragment sticker = new StickerFragment();
            activity.showFragment(sticker, "sticker");
        }
        if (selectedTab.d == 7) {
            activity.textEditor = new TextEditorFragment();
            activity.textEditor.A0(activity.E(), "add text dialog");
        }
        if (selectedTab.d == 0) {
            BlenderActivity.openEraserTab(activity);
        }

    }

    @Override
    public void b(TabLayout.g_2 unselectedTab) {
        // Leaving any tab restores the pager. Leaving frame hides the remove button, and leaving
        // overlay or adjust restores the white background.
        activity.viewPager.setVisibility(View.VISIBLE);
        if (unselectedTab.d == 5) {
            activity.btnRemove.setVisibility(View.GONE);
        }
        int pos = unselectedTab.d;
        if (pos == 2 || pos == 4) {
            activity.layoutParent.setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public void c(TabLayout.g_2 reselectedTab) {
        // Reselect first hides the pager and sets z on all three sticker views. Tabs 1, 6 and 7
        // then clear it on their own view.
        activity.viewPager.setVisibility(View.INVISIBLE);
        activity.layoutParent.setBackgroundColor(Color.WHITE);
        activity.backgroundStickerView.z = true;
        activity.backgroundStickerView.invalidate();
        activity.imageStickerView.z = true;
        activity.imageStickerView.invalidate();
        activity.textStickerView.z = true;
        activity.textStickerView.invalidate();
        if (reselectedTab.d == 0) {
            BlenderActivity.openEraserTab(activity);
        }
        if (reselectedTab.d == 1) {
            activity.viewPager.setVisibility(View.VISIBLE);
            activity.backgroundStickerView.z = false;
            activity.backgroundStickerView.invalidate();
        }
        // Here the "color" fragment closes after the eraser and background handling, not before.
        if (activity.E().I("color") != null)
            activity.onBackPressed();
        int pos = reselectedTab.d;
        if (pos == 2 || pos == 4) {
            // With no image the pager is left as it is, already hidden above.
            if (activity.imgSticker.getCurrentSticker() == null) {
                b_2.c(activity, "Please choose Image", 0, true).show();
            } else {
                activity.layoutParent.setBackgroundColor(Color.BLACK);
                activity.viewPager.setVisibility(View.VISIBLE);
            }
        }
        if (reselectedTab.d == 3) {
            BlenderActivity.openFilterTab(activity);
        }
        if (reselectedTab.d == 5) {
            // The remove button appears only once a frame has loaded.
            if (activity.frameLoaded)
                activity.btnRemove.setVisibility(View.VISIBLE);
            activity.toolbarFragment = new FrameFragment();
            activity.showFragment(activity.toolbarFragment, "frame");
        }
        if (reselectedTab.d == 6) {
            activity.imageStickerView.z = false;
            activity.imageStickerView.invalidate();
            StickerFragment sticker = new StickerFragment();
            activity.showFragment(sticker, "sticker");
        }
        if (reselectedTab.d == 7) {
            activity.textEditor = new TextEditorFragment();
            activity.textEditor.A0(activity.E(), "add text dialog");
            activity.textStickerView.z = false;
            activity.textStickerView.invalidate();
        }
    }

}

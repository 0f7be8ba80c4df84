/*
 * Tab configuration for the blender screen's TabLayoutMediator: each position from 0 to 7 gets a
 * custom view from the activity, built around the eraser, background, overlay, filter, adjust,
 * frame, sticker or text icon in that order.
 */
package app.filter.render;

import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

import com.google.android.material.tabs.TabLayoutMediator;
import pomcoongvideo.photoblender.pro.R;
import vn.velnobex.photoblender.ui.activity.BlenderActivity;

public final class TabIconSetter implements TabLayoutMediator.TabConfigurationStrategy {
    public final BlenderActivity activity;

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        BlenderActivity this_ = activity;
        Objects.requireNonNull(this_);
        // A position outside 0..7 gets no custom view.
        switch (i) {
            // The icon order has to match the positions TabSelectionListener tests: 0 opens the
            // eraser, 3 the filter screen, 5 the frame list, 6 stickers and 7 the text editor,
            // while 2 and 4 act on the selected image.
            case 0:
                tab.setCustomView(this_.createTabView(R.drawable.btn_eraser));
                break;
            case 1:
                tab.setCustomView(this_.createTabView(R.drawable.btn_background));
                break;
            case 2:
                tab.setCustomView(this_.createTabView(R.drawable.btn_overlay));
                break;
            case 3:
                tab.setCustomView(this_.createTabView(R.drawable.btn_filter));
                break;
            case 4:
                tab.setCustomView(this_.createTabView(R.drawable.btn_adjust));
                break;
            case 5:
                tab.setCustomView(this_.createTabView(R.drawable.btn_frame));
                break;
            case 6:
                tab.setCustomView(this_.createTabView(R.drawable.btn_sticker));
                break;
            case 7:
                tab.setCustomView(this_.createTabView(R.drawable.btn_text));
                break;
        }
    }

    public TabIconSetter(BlenderActivity blenderActivity) {
        activity = blenderActivity;
    }

}

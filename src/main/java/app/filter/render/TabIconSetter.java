package app.filter.render;

import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

import b.d.b.c.a0.TabLayoutMediator;
import pomcoongvideo.photoblender.pro.R;
import vn.velnobex.photoblender.ui.activity.BlenderActivity;

/**
 * Gives each tab its icon view by position. The positions must match the indices
 * TabSelectionListener checks, from 0 eraser to 7 text.
 */
public final class TabIconSetter implements TabLayoutMediator.TabConfigurationStrategy {
    public final BlenderActivity activity;

    @Override
    public final void a(TabLayout.g_2 tab, int i) {
        BlenderActivity this_ = activity;
        Objects.requireNonNull(this_);
        // A position outside 0..7 gets no custom view. When adding a tab, keep setting e and
        // calling a() together.
        switch (i) {
            case 0:
                tab.e = this_.createTabView(R.drawable.btn_eraser);
                tab.a();
                break;
            case 1:
                tab.e = this_.createTabView(R.drawable.btn_background);
                tab.a();
                break;
            case 2:
                tab.e = this_.createTabView(R.drawable.btn_overlay);
                tab.a();
                break;
            case 3:
                tab.e = this_.createTabView(R.drawable.btn_filter);
                tab.a();
                break;
            case 4:
                tab.e = this_.createTabView(R.drawable.btn_adjust);
                tab.a();
                break;
            case 5:
                tab.e = this_.createTabView(R.drawable.btn_frame);
                tab.a();
                break;
            case 6:
                tab.e = this_.createTabView(R.drawable.btn_sticker);
                tab.a();
                break;
            case 7:
                tab.e = this_.createTabView(R.drawable.btn_text);
                tab.a();
                break;
        }
    }

    public TabIconSetter(BlenderActivity blenderActivity) {
        activity = blenderActivity;
    }

}

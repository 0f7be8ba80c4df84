package l.a.c.theme;

import android.view.View;

import b.d.b.c.a0.e_2;

import com.google.android.material.tabs.TabLayout;

import vn.velnobex.photoblender.model.Theme;
import vn.velnobex.photoblender.model.ThemeList;

/**
 * Gives each of the first five tabs a custom view showing its theme's name.
 */
public final class ThemeTabConfigurator implements e_2.b_2 {

    public final ThemeFragment fragment;
    public final ThemeList themes;

    public ThemeTabConfigurator(ThemeFragment fragment, ThemeList themes) {
        this.fragment = fragment;
        this.themes = themes;
    }

    @Override
    public final void a(TabLayout.g_2 tab, int position) {
        ThemeFragment fragment = this.fragment;
        ThemeList themes = this.themes;

        // The five branches are identical. Positions past 4 keep their default tab content.
        if (position == 0) {
            // The theme list must have an entry at this position.
            View titleView1 = fragment.createTabView(((Theme) themes.getThemes().get(position)).getName());
            tab.e = titleView1;
            tab.a();
        } else if (position == 1) {
            View titleView1 = fragment.createTabView(((Theme) themes.getThemes().get(position)).getName());
            tab.e = titleView1;
            tab.a();
        } else if (position == 2) {
            View titleView1 = fragment.createTabView(((Theme) themes.getThemes().get(position)).getName());
            tab.e = titleView1;
            tab.a();
        } else if (position == 3) {
            View titleView1 = fragment.createTabView(((Theme) themes.getThemes().get(position)).getName());
            tab.e = titleView1;
            tab.a();
        } else if (position == 4) {
            View titleView1 = fragment.createTabView(((Theme) themes.getThemes().get(position)).getName());
            tab.e = titleView1;
            tab.a();
        }
    }
}

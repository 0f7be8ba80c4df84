/*
 * Gives each of the first five tabs a custom title view showing its theme's name, as
 * TabLayoutMediator asks for each tab position.
 */
package l.a.c.theme;

import android.view.View;


import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import vn.velnobex.photoblender.model.Theme;
import vn.velnobex.photoblender.model.ThemeList;

public final class ThemeTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {

    public final ThemeFragment fragment;
    public final ThemeList themes;

    public ThemeTabConfigurator(ThemeFragment fragment, ThemeList themes) {
        this.fragment = fragment;
        this.themes = themes;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        ThemeFragment fragment = this.fragment;
        ThemeList themes = this.themes;

        // Each branch does the same thing. Positions 5 and up get no custom view and keep the
        // default tab look.
        if (position == 0) {
            // The theme list must have an entry at this position, or get throws
            // IndexOutOfBoundsException. Example: with three themes, tabs 0 to 2 show their names
            // and a fourth tab would throw.
            View titleView1 = fragment.createTabView(((Theme) themes.getThemes().get(position)).getName());
            tab.setCustomView(titleView1);
        } else if (position == 1) {
            View titleView1 = fragment.createTabView(((Theme) themes.getThemes().get(position)).getName());
            tab.setCustomView(titleView1);
        } else if (position == 2) {
            View titleView1 = fragment.createTabView(((Theme) themes.getThemes().get(position)).getName());
            tab.setCustomView(titleView1);
        } else if (position == 3) {
            View titleView1 = fragment.createTabView(((Theme) themes.getThemes().get(position)).getName());
            tab.setCustomView(titleView1);
        } else if (position == 4) {
            View titleView1 = fragment.createTabView(((Theme) themes.getThemes().get(position)).getName());
            tab.setCustomView(titleView1);
        }
    }
}

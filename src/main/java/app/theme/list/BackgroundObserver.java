/*
 * Turns a loaded ThemeList into background pages. For each theme it creates a DataFragment, fills
 * its adapter with that theme's backgrounds, marks it selected or not, and appends it to the
 * fragment's page adapter. After the loop it installs the adapter on the ViewPager and builds the
 * tabs.
 */
package app.theme.list;

import androidx.lifecycle.Observer;

import app.ui.adapter.BackgroundAdapter;
import app.ui.editor.fragments.DataFragment;

import java.util.List;

import vn.velnobex.photoblender.model.Background;
import vn.velnobex.photoblender.model.ThemeList;

public final class BackgroundObserver implements Observer {

    public final BackgroundFragment fragment;

    public BackgroundObserver(BackgroundFragment backgroundFragment) {
        this.fragment = backgroundFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // The cast holds because BackgroundListConsumer only sets ThemeList values on this
        // LiveData.
        ThemeList themeList = (ThemeList) obj;
        int i = 0;
        while (i < themeList.getThemes().size()) {
            // A new page is made for every theme; controller ends up pointing at the last one.
            this.fragment.controller = new DataFragment();
            List<Background> backgrounds = themeList.getThemes().get(i).getBackgrounds();
            if (this.fragment.controller.itemAdapter == null) {
                this.fragment.controller.itemAdapter = new BackgroundAdapter();
            }
            BackgroundAdapter itemAdapter = this.fragment.controller.itemAdapter;
            itemAdapter.backgrounds = backgrounds;
            // notify the adapter that its data changed
            itemAdapter.notifyDataSetChanged();
            // Pages are appended in theme order, so page i shows theme i.
            this.fragment.adapter.fragments.add(this.fragment.controller);
            // With three themes and selectedIndex 1, pages 0 and 2 get false and page 1 gets true;
            // with -1 every page gets false.
            if (BackgroundFragment.selectedIndex == i) {
                this.fragment.controller.setBackgroundSelected(true);
            } else {
                this.fragment.controller.setBackgroundSelected(false);
            }
            this.fragment.controller.itemAdapter.backgroundListener = new BackgroundItemListener(this.fragment, i);
            i++;
        }
        // Set only after every page is added, so the ViewPager sees the full list at once.
        this.fragment.viewPager.setAdapter(this.fragment.adapter);
        this.fragment.setupTabs(themeList);
    }
}

/*
 * Builds one frame page per theme in a loaded ThemeList. Each page gets a DataFragment whose
 * adapter holds the theme's frames, a FrameItemListener carrying the theme index, and a selected
 * flag. The finished page adapter is then set on the ViewPager and the tabs are built.
 */
package app.theme.list;

import androidx.lifecycle.Observer;

import app.ui.adapter.BackgroundAdapter;
import app.ui.editor.fragments.DataFragment;

import java.util.List;

import vn.velnobex.photoblender.model.Background;
import vn.velnobex.photoblender.model.ThemeList;

public final class FrameObserver implements Observer {

    public final FrameFragment fragment;

    public FrameObserver(FrameFragment frameFragment) {
        this.fragment = frameFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        ThemeList themeList = (ThemeList) obj;
        int i = 0;
        while (i < themeList.getThemes().size()) {
            this.fragment.controller = new DataFragment();
            // Each theme's frames list is handed to the adapter as is; the adapter type is shared
            // with backgrounds and stickers, so only its frames field is set here.
            List<Background> frames = themeList.getThemes().get(i).getFrames();
            if (this.fragment.controller.itemAdapter == null) {
                this.fragment.controller.itemAdapter = new BackgroundAdapter();
            }
            BackgroundAdapter itemAdapter = this.fragment.controller.itemAdapter;
            itemAdapter.frames = frames;
            // notify the adapter that its data changed
            itemAdapter.notifyDataSetChanged();
            // The listener carries index i, so a click can be traced back to its theme page.
            this.fragment.controller.itemAdapter.frameListener = new FrameItemListener(this.fragment, i);
            this.fragment.adapter.fragments.add(this.fragment.controller);
            // Only the page whose index equals FrameFragment.selectedIndex is marked; at -1 no
            // page is.
            if (FrameFragment.selectedIndex == i) {
                this.fragment.controller.setFrameSelected(true);
            } else {
                this.fragment.controller.setFrameSelected(false);
            }
            i++;
        }
        // Done after the loop, so the ViewPager gets every page before it draws.
        this.fragment.viewPager.setAdapter(this.fragment.adapter);
        // Tabs are built from the same ThemeList, one for each page added above.
        this.fragment.setupTabs(themeList);
    }
}

/*
 * Builds one sticker page per theme in a loaded ThemeList. Each page gets a DataFragment whose
 * adapter holds that theme's stickers and a StickerItemListener. The pages are appended to the
 * fragment's adapter, which is then set on the ViewPager before the tabs are built.
 */
package app.theme.list;

import androidx.lifecycle.Observer;

import app.ui.adapter.BackgroundAdapter;
import app.ui.editor.fragments.DataFragment;

import java.util.List;

import vn.velnobex.photoblender.model.Background;
import vn.velnobex.photoblender.model.ThemeList;

public final class StickerObserver implements Observer {

    public final StickerFragment fragment;

    public StickerObserver(StickerFragment stickerFragment) {
        this.fragment = stickerFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        ThemeList themeList = (ThemeList) obj;
        // An empty theme list adds no pages, yet still sets the adapter and builds the tabs below.
        for (int i = 0; i < themeList.getThemes().size(); i++) {
            // A new page for each theme; controller keeps the last one.
            this.fragment.controller = new DataFragment();
            List<Background> stickers = themeList.getThemes().get(i).getStickers();
            if (this.fragment.controller.itemAdapter == null) {
                this.fragment.controller.itemAdapter = new BackgroundAdapter();
            }
            BackgroundAdapter itemAdapter = this.fragment.controller.itemAdapter;
            itemAdapter.stickers = stickers;
            // notify the adapter that its data changed
            itemAdapter.notifyDataSetChanged();
            // Every page gets a listener tied to the same fragment, with no index.
            this.fragment.controller.itemAdapter.stickerListener = new StickerItemListener(this.fragment);
            this.fragment.adapter.fragments.add(this.fragment.controller);
        }
        // Set after the loop, so every sticker page is present when the ViewPager first binds.
        this.fragment.viewPager.setAdapter(this.fragment.adapter);
        this.fragment.setupTabs(themeList);
    }
}

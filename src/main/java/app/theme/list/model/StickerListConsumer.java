package app.theme.list.model;

import vn.velnobex.photoblender.model.ThemeList;

/**
 * Hands each fetched ThemeList to the view model's themeList.
 */
public final class StickerListConsumer implements d.a.l.b_2 {

    public final ThemeViewModel viewModel;

    public StickerListConsumer(ThemeViewModel themeViewModel) {
        this.viewModel = themeViewModel;
    }

    @Override
    public final void a(Object obj) {
        // Any value that is not a ThemeList throws ClassCastException.
        this.viewModel.themeList.h((ThemeList) obj);
    }
}

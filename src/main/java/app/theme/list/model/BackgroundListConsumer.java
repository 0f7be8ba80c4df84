/*
 * Success callback for the background list request, which publishes the received ThemeList to the
 * view model.
 */
package app.theme.list.model;

import io.reactivex.functions.Consumer;

import vn.velnobex.photoblender.model.ThemeList;

public final class BackgroundListConsumer implements Consumer {

    public final ThemeViewModel viewModel;

    public BackgroundListConsumer(ThemeViewModel themeViewModel) {
        this.viewModel = themeViewModel;
    }

    @Override
    public final void accept(Object obj) {
        // Runs on the main thread because of observeOn, so setValue is allowed, and it notifies
        // BackgroundObserver at once.
        this.viewModel.themeList.setValue((ThemeList) obj);
    }
}

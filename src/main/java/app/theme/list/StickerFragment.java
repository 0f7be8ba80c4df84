package app.theme.list;

import a.o.o;

import android.content.Context;

import app.eraser.segmentation.ImageUtils;
import l.a.c.theme.ThemeFragment;
import app.context.AppHolder;
import l.a.c.listener.NameListener;
import app.theme.list.model.StickerErrorLogger;
import app.theme.list.model.StickerListConsumer;
import app.theme.list.model.ThemeViewModel;

/**
 * Stickers keep no selected index, unlike frames and backgrounds.
 */
public class StickerFragment extends ThemeFragment {
    public NameListener host;

    @Override
    public void L(Context context) {
        super.L(context);
        // Throws ClassCastException if the attaching context does not implement NameListener.
        this.host = (NameListener) context;
    }

    @Override
    public void setupViewModel() {
        ThemeViewModel model = this.viewModel;
        // Created before subscribing, since StickerListConsumer reads model.themeList when results
        // arrive.
        model.themeList = new o<>();
        d.a.j.b_2 disposable = ImageUtils.createApi(AppHolder.baseUrl).getStickerThemeList()
                .a(d.a.i.a.a_2.a()).e(d.a.n.a_2.a)
                .b(new StickerListConsumer(model), StickerErrorLogger.INSTANCE);
        model.disposables.c(disposable);
        model.themeList.d(this, new StickerObserver(this));
    }
}

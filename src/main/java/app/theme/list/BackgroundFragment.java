package app.theme.list;

import a.o.o;

import android.content.Context;

import app.eraser.segmentation.ImageUtils;
import l.a.c.theme.ThemeFragment;
import app.context.AppHolder;
import l.a.c.listener.TextListener;
import app.theme.list.model.BackgroundErrorLogger;
import app.theme.list.model.BackgroundListConsumer;
import app.theme.list.model.ThemeViewModel;

/**
 * selectedIndex is static, so it is shared by every instance and outlives any one fragment.
 */
public class BackgroundFragment extends ThemeFragment {
    public static int selectedIndex = -1;
    public TextListener host;

    @Override
    public void L(Context context) {
        super.L(context);
        // Throws ClassCastException if the attaching context does not implement TextListener.
        this.host = (TextListener) context;
    }

    @Override
    public void setupViewModel() {
        ThemeViewModel model = this.viewModel;
        // Must exist before the request starts, because the consumer writes into model.themeList.
        model.themeList = new o<>();
        d.a.j.b_2 disposable = ImageUtils.createApi(AppHolder.baseUrl).getBackgroundThemeList()
                .a(d.a.i.a.a_2.a()).e(d.a.n.a_2.a)
                .b(new BackgroundListConsumer(model), BackgroundErrorLogger.INSTANCE);
        // Registered with the model's disposables, which ThemeViewModel.a() acts on.
        model.disposables.c(disposable);
        model.themeList.d(this, new BackgroundObserver(this));
    }
}

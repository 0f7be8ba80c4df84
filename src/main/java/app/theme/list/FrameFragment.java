package app.theme.list;

import a.o.o;

import android.content.Context;

import app.eraser.segmentation.ImageUtils;
import l.a.c.theme.ThemeFragment;
import app.context.AppHolder;
import l.a.c.listener.FilterListener;
import app.theme.list.model.FrameErrorLogger;
import app.theme.list.model.FrameListConsumer;
import app.theme.list.model.ThemeViewModel;

/**
 * selectedIndex is static and shared by all instances; -1 means no frame page is selected.
 */
public class FrameFragment extends ThemeFragment {
    public static int selectedIndex = -1;
    public FilterListener host;

    @Override
    public void L(Context context) {
        super.L(context);
        // Throws ClassCastException if the attaching context does not implement FilterListener.
        this.host = (FilterListener) context;
    }

    @Override
    public void setupViewModel() {
        ThemeViewModel model = this.viewModel;
        // Created before subscribing, since FrameListConsumer reads model.themeList when results
        // arrive.
        model.themeList = new o<>();
        d.a.j.b_2 disposable = ImageUtils.createApi(AppHolder.baseUrl).getFrameThemeList()
                .a(d.a.i.a.a_2.a()).e(d.a.n.a_2.a)
                .b(new FrameListConsumer(model), FrameErrorLogger.INSTANCE);
        model.disposables.c(disposable);
        model.themeList.d(this, new FrameObserver(this));
    }
}

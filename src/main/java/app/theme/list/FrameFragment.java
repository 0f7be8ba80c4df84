/*
 * Loads the frame theme list the same way as the background list, through FrameListConsumer and
 * FrameObserver, using the frame endpoint. The static selectedIndex is read by FrameObserver to
 * mark which theme page is selected.
 */
package app.theme.list;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import android.content.Context;

import app.eraser.segmentation.ImageUtils;
import l.a.c.theme.ThemeFragment;
import app.context.AppHolder;
import l.a.c.listener.FilterListener;
import app.theme.list.model.FrameErrorLogger;
import app.theme.list.model.FrameListConsumer;
import app.theme.list.model.ThemeViewModel;

public class FrameFragment extends ThemeFragment {
    /**
     * Shared across instances; -1 matches no theme index, because FrameObserver's indices start at
     * 0.
     */
    public static int selectedIndex = -1;
    public FilterListener host;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host context implements FilterListener.
        this.host = (FilterListener) context;
    }

    @Override
    public void setupViewModel() {
        ThemeViewModel model = this.viewModel;
        model.themeList = new MutableLiveData<>();
        // Network work runs on the IO scheduler; results and errors arrive on the main thread,
        // where LiveData.setValue must be called.
        Disposable disposable = ImageUtils.getApiService(AppHolder.appContext).getFrameList()
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new FrameListConsumer(model), FrameErrorLogger.INSTANCE);
        model.disposables.add(disposable);
        // Lifecycle-bound, so FrameObserver runs only while this fragment is at least started.
        model.themeList.observe(this, new FrameObserver(this));
    }
}

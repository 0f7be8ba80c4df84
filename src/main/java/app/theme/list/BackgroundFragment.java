/*
 * Loads the background theme list: setupViewModel requests it from the API service on an IO thread
 * and delivers it on the main thread to BackgroundListConsumer. That consumer stores it in the
 * view model's LiveData, and BackgroundObserver then builds one page per theme.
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
import l.a.c.listener.TextListener;
import app.theme.list.model.BackgroundErrorLogger;
import app.theme.list.model.BackgroundListConsumer;
import app.theme.list.model.ThemeViewModel;

public class BackgroundFragment extends ThemeFragment {
    /**
     * Static, so it is shared by every instance; -1 matches no theme, since BackgroundObserver
     * numbers themes from 0.
     */
    public static int selectedIndex = -1;
    public TextListener host;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context does not implement TextListener.
        this.host = (TextListener) context;
    }

    @Override
    public void setupViewModel() {
        ThemeViewModel model = this.viewModel;
        // A fresh LiveData is made each time, so the observer added below is the one that receives
        // this request's result.
        model.themeList = new MutableLiveData<>();
        Disposable disposable = ImageUtils.getApiService(AppHolder.appContext).getBackgroundList()
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new BackgroundListConsumer(model), BackgroundErrorLogger.INSTANCE);
        // Registered with the model's disposables, which ThemeViewModel.onCleared() disposes.
        model.disposables.add(disposable);
        // Bound to this fragment's lifecycle, so the observer runs only while the fragment is at
        // least started.
        model.themeList.observe(this, new BackgroundObserver(this));
    }
}

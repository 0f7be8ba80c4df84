/*
 * Loads the sticker theme list through StickerListConsumer and StickerObserver, using the sticker
 * endpoint. Unlike the other two theme lists, it keeps no selected-index state.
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
import l.a.c.listener.NameListener;
import app.theme.list.model.StickerErrorLogger;
import app.theme.list.model.StickerListConsumer;
import app.theme.list.model.ThemeViewModel;

public class StickerFragment extends ThemeFragment {
    public NameListener host;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context does not implement NameListener.
        this.host = (NameListener) context;
    }

    @Override
    public void setupViewModel() {
        ThemeViewModel model = this.viewModel;
        model.themeList = new MutableLiveData<>();
        // Fetched on the IO scheduler and delivered on the main thread, where the consumer sets
        // the LiveData value.
        Disposable disposable = ImageUtils.getApiService(AppHolder.appContext).getStickerList()
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new StickerListConsumer(model), StickerErrorLogger.INSTANCE);
        model.disposables.add(disposable);
        // Tied to this fragment's lifecycle, so the observer runs only while the fragment is at
        // least started.
        model.themeList.observe(this, new StickerObserver(this));
    }
}

/*
 * Holds the theme list LiveData and the request subscriptions that the theme fragments create.
 */
package app.theme.list.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;

import app.context.AppHolder;

import vn.velnobex.photoblender.model.ThemeList;

public class ThemeViewModel extends ViewModel {
    public MutableLiveData<ThemeList> themeList;
    public CompositeDisposable disposables;
    public AppHolder repository;

    @Override
    protected void onCleared() {
        // Cancels the list requests still in flight, so no consumer sets a value after the owner
        // is gone.
        this.disposables.dispose();
    }
}

package l.a.c.theme;

import a.l.b.m;
import a.o.b0;
import a.o.c0;
import a.o.w;
import a.o.y;
import a.o.z;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import app.context.AppHolder;
import app.ui.adapter.FragmentPageAdapter;
import app.ui.editor.fragments.DataFragment;
import app.theme.list.model.ThemeViewModel;

import b.d.b.c.a0.e_2;

import com.google.android.material.tabs.TabLayout;

import pomcoongvideo.photoblender.pro.R;

import vn.velnobex.photoblender.model.ThemeList;

/**
 * Hosts the theme tabs and pager, and owns a ThemeViewModel for this fragment.
 */
public abstract class ThemeFragment extends m {

    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public FragmentPageAdapter adapter;
    public ThemeViewModel viewModel;
    public DataFragment controller;

    public abstract void setupViewModel();

    @Override
    public void L(Context context) {
        super.L(context);
        // Look up the ThemeViewModel in this fragment's store, creating it if absent
        c0 store = t();
        y factory = k();
        String canonicalName = ThemeViewModel.class.getCanonicalName();
        // Local and anonymous classes have no canonical name, so no key could be formed.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        Class<ThemeViewModel> modelClass = ThemeViewModel.class;
        // One instance is kept per class in each store. A matching instance is reused, and
        // otherwise a new one takes this key.
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        w model = store.a.get(key);
        if (modelClass.isInstance(model)) {
            if (factory instanceof b0) {
                ((b0) factory).b(model);
            }
        } else {
            model = factory instanceof z ? ((z) factory).c(key, ThemeViewModel.class) : factory.a(ThemeViewModel.class);
            w previous = store.a.put(key, model);
            if (previous != null) {
                previous.a();
            }
        }
        ThemeViewModel themeViewModel = (ThemeViewModel) model;
        viewModel = themeViewModel;
        Context appContext = j();
        // A fresh container is set every time this runs.
        themeViewModel.disposables = new d.a.j.a_2();
        // The context is refreshed on every attach, but the holder is created only once and
        // shared.
        AppHolder.context = appContext;
        if (AppHolder.instance == null) {
            AppHolder.instance = new AppHolder();
        }
        themeViewModel.appHolder = AppHolder.instance;
        // Runs last, so subclasses see viewModel and its fields already set.
        setupViewModel();
    }

    @Override
    public View R(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_theme, container, false);
        tabLayout = view.findViewById(R.id.tab_list_theme);
        viewPager = view.findViewById(R.id.vp_theme);
        // A new adapter is made each time the view is created.
        adapter = new FragmentPageAdapter(this.u(), this.O);
        return view;
    }

    /**
     * Call only after the view is created, since tabLayout and viewPager are assigned there.
     */
    public void setupTabs(ThemeList themes) {
        new e_2(tabLayout, viewPager, new ThemeTabConfigurator(this, themes)).a();
    }

    public final View createTabView(String themeName) {
        // With a null parent the root's XML layout params are dropped, so they are set on the next
        // line.
        View v = LayoutInflater.from(j()).inflate(R.layout.item_title_theme, null);
        v.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        Button btnTitle = v.findViewById(R.id.button);
        btnTitle.setText(themeName);
        // The button does not consume taps, so they reach the tab.
        btnTitle.setClickable(false);
        return v;
    }

}

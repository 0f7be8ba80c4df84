/*
 * Shows themes as tabs over a ViewPager2. On attach it gets the ThemeViewModel, gives it a new
 * disposable set and the shared AppHolder repository, then calls the subclass's setupViewModel.
 * Creating the view inflates the tab strip and pager and makes a page adapter. setupTabs links the
 * tabs and pager once a ThemeList is at hand.
 */
package l.a.c.theme;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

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

import com.google.android.material.tabs.TabLayoutMediator;

import io.reactivex.disposables.CompositeDisposable;

import com.google.android.material.tabs.TabLayout;

import pomcoongvideo.photoblender.pro.R;

import vn.velnobex.photoblender.model.ThemeList;

public abstract class ThemeFragment extends Fragment {

    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public FragmentPageAdapter adapter;
    public ThemeViewModel viewModel;
    public DataFragment controller;

    public abstract void setupViewModel();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Look up the ThemeViewModel in this fragment's store, creating it if absent
        ThemeViewModel themeViewModel = new ViewModelProvider(this).get(ThemeViewModel.class);
        viewModel = themeViewModel;
        Context appContext = requireContext();
        // Each attach replaces any disposable set the view model already held with a new one.
        themeViewModel.disposables = new CompositeDisposable();
        // The static context is written on every attach, before the holder is created and also
        // when it already exists.
        AppHolder.appContext = appContext;
        // AppHolder.instance is created once and reused on later attaches.
        if (AppHolder.instance == null) {
            AppHolder.instance = new AppHolder();
        }
        themeViewModel.repository = AppHolder.instance;
        // Runs last, so the subclass sees a view model with its disposables and repository already
        // set.
        setupViewModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here; the fragment manager adds the returned view.
        View view = inflater.inflate(R.layout.fragment_theme, container, false);
        tabLayout = view.findViewById(R.id.tab_list_theme);
        viewPager = view.findViewById(R.id.vp_theme);
        // Pages are tied to the child fragment manager and this fragment's lifecycle; the adapter
        // is not set on viewPager here.
        adapter = new FragmentPageAdapter(getChildFragmentManager(), getLifecycle());
        return view;
    }

    public void setupTabs(ThemeList themes) {
        // TabLayoutMediator.attach throws IllegalStateException if viewPager has no adapter yet.
        new TabLayoutMediator(tabLayout, viewPager, new ThemeTabConfigurator(this, themes)).attach();
    }

    public final View createTabView(String themeName) {
        // Inflated with a null parent, so the layout params are set explicitly to wrap content.
        View v = LayoutInflater.from(requireContext()).inflate(R.layout.item_title_theme, null);
        v.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        Button btnTitle = v.findViewById(R.id.button);
        btnTitle.setText(themeName);
        // Not clickable, so the button does not take taps meant for the tab itself.
        btnTitle.setClickable(false);
        return v;
    }

}

package app.theme.list.model;

import a.o.o;
import a.o.w;

import app.context.AppHolder;

import vn.velnobex.photoblender.model.ThemeList;

/**
 * Shared by the three theme fragments; each replaces themeList in setupViewModel.
 */
public class ThemeViewModel extends w {
    public o<ThemeList> themeList;
    public d.a.j.a_2 disposables;
    public AppHolder repository;

    @Override
    public void a() {
        this.disposables.d();
    }
}

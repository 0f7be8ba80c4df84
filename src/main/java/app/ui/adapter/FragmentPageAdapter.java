package app.ui.adapter;

import a.l.b.c0;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentPageAdapter extends FragmentStateAdapter {

    /**
     * The page count and every page's fragment come from this list; a position beyond its size
     * throws.
     */
    public List<a.l.b.m> fragments = new ArrayList<>();

    public FragmentPageAdapter(c0 fragmentManager, a.o.f_2 lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @Override
    public int c() {
        return fragments.size();
    }

    // Fragment shown on the given page
    public a.l.b.m u(int position) {
        return fragments.get(position);
    }
}

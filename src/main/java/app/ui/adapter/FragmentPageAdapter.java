/*
 * Serves ViewPager2 pages from a list of fragments that the caller fills. The page count is the
 * list size, and each page returns the instance already stored at its index.
 */
package app.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentPageAdapter extends FragmentStateAdapter {

    /**
     * Public and mutable. Fill it before the pager first asks for items, because getItemCount
     * reads its size directly.
     */
    public List<Fragment> fragments = new ArrayList<>();

    public FragmentPageAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    // Fragment shown on the given page
    public Fragment createFragment(int position) {
        // Throws IndexOutOfBoundsException for a position that is not in the list.
        return fragments.get(position);
    }
}

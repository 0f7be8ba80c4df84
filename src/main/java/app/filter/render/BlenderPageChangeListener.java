package app.filter.render;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import vn.velnobex.photoblender.ui.activity.BlenderActivity;

public class BlenderPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final BlenderActivity activity;

    public BlenderPageChangeListener(BlenderActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Measuring is posted to the selected page's view, so it runs on that view's message queue;
     * when the page has no view, nothing is posted.
     */
    @Override
    public void onPageSelected(int position) {
        View viewAtPage = activity.pagerAdapter.fragments.get(position).getView();
        if (viewAtPage != null) {
            viewAtPage.post(new MeasureHeightRunnable(viewAtPage, activity.viewPager));
        }
    }
}

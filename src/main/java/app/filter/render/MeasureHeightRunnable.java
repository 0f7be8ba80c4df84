/*
 * Resizes a ViewPager2 to fit one child view: the child is measured at its current width with
 * unbounded height, and the pager's height is set to the measured result.
 */
package app.filter.render;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

public final class MeasureHeightRunnable implements Runnable {
    public final View view;
    public final ViewPager2 pager;

    @Override
    public final void run() {
        View childView = view;
        RelativeLayout.LayoutParams layoutParams;
        // The child's current width is used exactly, so it must already be laid out; before layout
        // getWidth() returns 0 and the height is measured for a zero-width child.
        childView.measure(View.MeasureSpec.makeMeasureSpec(childView.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // This cast requires the pager's parent to be a RelativeLayout.
        layoutParams = (RelativeLayout.LayoutParams) pager.getLayoutParams();
        layoutParams.height = childView.getMeasuredHeight();
        pager.setLayoutParams(layoutParams);
    }

    public MeasureHeightRunnable(View view, ViewPager2 pager) {
        this.view = view;
        this.pager = pager;
    }
}

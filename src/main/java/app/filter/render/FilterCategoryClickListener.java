/*
 * Handles a tap on one filter category button: scrolls the filter list to the top, resets every
 * category button to white text on a transparent background, highlights the tapped one, then shows
 * that category's filters if their previews exist or asks the activity to load them.
 */
package app.filter.render;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import app.ui.widget.StyledButton;
import pomcoongvideo.photoblender.pro.R;
import vn.velnobex.photoblender.ui.activity.FilterActivity;

public final class FilterCategoryClickListener implements View.OnClickListener {
    public final FilterActivity activity;
    public final StyledButton item;
    public final int index;

    @Override
    public final void onClick(View view) {
        FilterActivity filterActivity = activity;
        Button button = item;
        int group = index;
        filterActivity.filterList.scrollToPosition(0);
        // Child i of groupNameLayout is taken as the button for filterNames[i], so the layout must
        // hold one Button per name.
        for (int i = 0; i < filterActivity.filterNames.length; i++) {
            Button groupChild = (Button) filterActivity.groupNameLayout.getChildAt(i);
            groupChild.setTextColor(Color.WHITE);
            groupChild.setBackgroundColor(Color.TRANSPARENT);
        }
        view.setBackgroundResource(R.drawable.bg_btn_sellected);
        button.setTextColor(Color.BLACK);
        // each group holds 10 filters; a loaded group has its previews set
        if (filterActivity.filterPairs.get(group * 10).second != null) {
            // Example: group 2 shows filterPairs entries 20 through 29, since subList excludes its
            // end index 30.
            filterActivity.filterAdapter.setFilters(filterActivity.filterPairs.subList(group * 10, group * 10 + 10));
            filterActivity.filterAdapter.setCategory(group);
        } else {
            filterActivity.startFilterLoading(group, 10);
        }
    }

    public FilterCategoryClickListener(FilterActivity filterActivity, StyledButton styledButton, int position) {
        this.activity = filterActivity;
        this.item = styledButton;
        this.index = position;
    }

}

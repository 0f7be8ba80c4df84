/*
 * Click listener for one background theme page, remembering the fragment and the index of the
 * theme whose adapter it was given.
 */
package app.theme.list;

import app.ui.adapter.BackgroundAdapter;

public final class BackgroundItemListener implements BackgroundAdapter.BackgroundClickListener {
    public final BackgroundFragment fragment;
    /**
     * The theme index i from BackgroundObserver's loop, matching the page order in the fragment's
     * adapter.
     */
    public final int position;

    public BackgroundItemListener(BackgroundFragment backgroundFragment, int i) {
        this.fragment = backgroundFragment;
        this.position = i;
    }
}

/*
 * Frame click listener for one theme page, holding the fragment and that page's theme index.
 */
package app.theme.list;

import app.ui.adapter.BackgroundAdapter;

public final class FrameItemListener implements BackgroundAdapter.FrameClickListener {
    public final FrameFragment fragment;
    /**
     * Equals the loop index in FrameObserver, so it names the theme page this listener was
     * attached to.
     */
    public final int position;

    public FrameItemListener(FrameFragment frameFragment, int i) {
        this.fragment = frameFragment;
        this.position = i;
    }
}

/*
 * Sticker click listener that holds only the fragment, with no theme index.
 */
package app.theme.list;

import app.ui.adapter.BackgroundAdapter;

public final class StickerItemListener implements BackgroundAdapter.StickerClickListener {
    public final StickerFragment fragment;

    public StickerItemListener(StickerFragment stickerFragment) {
        this.fragment = stickerFragment;
    }
}

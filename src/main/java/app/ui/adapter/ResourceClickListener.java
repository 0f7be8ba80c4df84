package app.ui.adapter;

import android.view.View;

import app.theme.list.BackgroundFragment;
import app.theme.list.BackgroundItemListener;
import app.theme.list.FrameFragment;
import app.theme.list.FrameItemListener;
import app.theme.list.StickerItemListener;
import app.ui.editor.fragments.DataFragment;

/**
 * One listener serves three kinds of item. The adapter's listener set decides which: background
 * first, then frame, then sticker.
 */
public final class ResourceClickListener implements View.OnClickListener {
    public final BackgroundAdapter.BackgroundViewHolder holder;

    @Override
    public final void onClick(View view) {
        BackgroundAdapter.BackgroundViewHolder holder5 = this.holder;
        BackgroundAdapter adapter = holder5.adapter;
        BackgroundAdapter.BackgroundClickListener listener = adapter.listener;
        int i = holder5.getAdapterPosition();
        // The background listener wins. The thumbnail listener is checked only when it is null,
        // and the sticker path is taken only when both are null.
        if (listener != null) {
            String url = adapter.thumbBackgrounds.get(i).getUrl();
            BackgroundItemListener backgroundItemListener = (BackgroundItemListener) listener;
            BackgroundFragment backgroundFragment = backgroundItemListener.fragment;
            // This is the position held by the listener, not the tapped item. It picks which page
            // fragment gets marked.
            int selectedColor = backgroundItemListener.position;
            backgroundFragment.host.onTextChanged(url);
            BackgroundFragment.selectedIndex = selectedColor;
            // Every page fragment is revisited so only the one at selectedIndex stays marked.
            // controller is left pointing at the last page.
            for (int i2 = 0; i2 < backgroundFragment.adapter.fragments.size(); i2++) {
                backgroundFragment.controller = (DataFragment) backgroundFragment.adapter.createFragment(i2);
                if (BackgroundFragment.selectedIndex == i2) {
                    backgroundFragment.controller.setSecondaryFlag(true);
                } else {
                    backgroundFragment.controller.setSecondaryFlag(false);
                }
            }
            // The old index is refreshed before the change and the new one after, so both items
            // rebind. The index is static and shared by all adapter instances.
            adapter.notifyItemChanged(BackgroundAdapter.selectedThumbIndex);
            BackgroundAdapter.selectedThumbIndex = holder5.getLayoutPosition();
            adapter.notifyItemChanged(BackgroundAdapter.selectedThumbIndex);
        } else {
            BackgroundAdapter.ThumbnailClickListener thumbListener = adapter.thumbListener;
            if (thumbListener != null) {
                String url2 = adapter.urlBackgrounds.get(i).getUrl();
                FrameItemListener frameItemListener = (FrameItemListener) thumbListener;
                FrameFragment frameFragment = frameItemListener.fragment;
                int selectedColor2 = frameItemListener.position;
                FrameFragment.selectedIndex = selectedColor2;
                // Same marking pass as for backgrounds, but here it runs before the frame is
                // applied.
                for (int i3 = 0; i3 < frameFragment.adapter.fragments.size(); i3++) {
                    frameFragment.controller = (DataFragment) frameFragment.adapter.createFragment(i3);
                    if (FrameFragment.selectedIndex == i3) {
                        frameFragment.controller.setPrimaryFlag(true);
                    } else {
                        frameFragment.controller.setPrimaryFlag(false);
                    }
                }
                frameFragment.host.onFilterSelected(url2);
                adapter.notifyItemChanged(BackgroundAdapter.selectedUrlIndex);
                BackgroundAdapter.selectedUrlIndex = holder5.getLayoutPosition();
                adapter.notifyItemChanged(BackgroundAdapter.selectedUrlIndex);
            } else {
                BackgroundAdapter.UrlClickListener urlListener = adapter.urlListener;
                // Sticker items are added directly, and no selection index is kept for them.
                String url3 = adapter.defaultBackgrounds.get(i).getUrl();
                ((StickerItemListener) urlListener).fragment.host.onNameSelected(url3);
            }
        }
    }

    public ResourceClickListener(BackgroundAdapter.BackgroundViewHolder holder) {
        this.holder = holder;
    }
}

/*
 * Dispatches a tap in a BackgroundAdapter to whichever listener is set: background, frame or
 * sticker. For backgrounds and frames it applies the tapped URL through the host, records the
 * listener's page in a static selectedIndex, walks every page marking only that one selected, then
 * moves the adapter's static highlight. For stickers it only asks the host to add the sticker.
 */
package app.ui.adapter;

import android.view.View;

import app.theme.list.BackgroundFragment;
import app.theme.list.BackgroundItemListener;
import app.theme.list.FrameFragment;
import app.theme.list.FrameItemListener;
import app.theme.list.StickerItemListener;
import app.ui.editor.fragments.DataFragment;

public final class ResourceClickListener implements View.OnClickListener {
    public final BackgroundAdapter.BackgroundViewHolder holder;

    @Override
    public final void onClick(View view) {
        BackgroundAdapter adapter = holder.adapter;
        BackgroundAdapter.BackgroundClickListener backgroundListener = adapter.backgroundListener;
        int position = holder.getAdapterPosition();
        // The background listener wins. The frame listener is checked only when it is null,
        // and the sticker path is taken only when both are null.
        if (backgroundListener != null) {
            String url = adapter.backgrounds.get(position).getUrl();
            BackgroundItemListener backgroundItemListener = (BackgroundItemListener) backgroundListener;
            BackgroundFragment backgroundFragment = backgroundItemListener.fragment;
            backgroundFragment.host.applyBackground(url);
            // selectedIndex holds the page the listener belongs to, not the tapped row, so the
            // loop compares page numbers.
            BackgroundFragment.selectedIndex = backgroundItemListener.position;
            for (int page = 0; page < backgroundFragment.adapter.fragments.size(); page++) {
                // Each page's DataFragment comes from createFragment; after the loop, controller
                // refers to the last page's fragment.
                backgroundFragment.controller = (DataFragment) backgroundFragment.adapter.createFragment(page);
                if (BackgroundFragment.selectedIndex == page) {
                    backgroundFragment.controller.setBackgroundSelected(true);
                } else {
                    backgroundFragment.controller.setBackgroundSelected(false);
                }
            }
            // The old position is notified first so its highlight is redrawn off, then the new one
            // is stored and notified.
            adapter.notifyItemChanged(BackgroundAdapter.selectedBackgroundIndex);
            BackgroundAdapter.selectedBackgroundIndex = holder.getLayoutPosition();
            adapter.notifyItemChanged(BackgroundAdapter.selectedBackgroundIndex);
        } else {
            BackgroundAdapter.FrameClickListener frameListener = adapter.frameListener;
            if (frameListener != null) {
                String url = adapter.frames.get(position).getUrl();
                FrameItemListener frameItemListener = (FrameItemListener) frameListener;
                FrameFragment frameFragment = frameItemListener.fragment;
                FrameFragment.selectedIndex = frameItemListener.position;
                for (int page = 0; page < frameFragment.adapter.fragments.size(); page++) {
                    frameFragment.controller = (DataFragment) frameFragment.adapter.createFragment(page);
                    if (FrameFragment.selectedIndex == page) {
                        frameFragment.controller.setFrameSelected(true);
                    } else {
                        frameFragment.controller.setFrameSelected(false);
                    }
                }
                // Unlike the background branch, the frame is applied after the page flags are
                // updated.
                frameFragment.host.applyFrame(url);
                adapter.notifyItemChanged(BackgroundAdapter.selectedFrameIndex);
                BackgroundAdapter.selectedFrameIndex = holder.getLayoutPosition();
                adapter.notifyItemChanged(BackgroundAdapter.selectedFrameIndex);
            } else {
                // The sticker branch keeps no selection state and does not refresh the adapter.
                BackgroundAdapter.StickerClickListener stickerListener = adapter.stickerListener;
                String url = adapter.stickers.get(position).getUrl();
                ((StickerItemListener) stickerListener).fragment.host.addSticker(url);
            }
        }
    }

    public ResourceClickListener(BackgroundAdapter.BackgroundViewHolder holder) {
        this.holder = holder;
    }
}

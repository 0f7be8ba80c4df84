/*
 * Handles a tap on a collection cell. When nothing is selected, it opens SavedImageActivity for
 * the tapped path, records the path in ImageUtils.photoPath and asks the media scanner to scan it.
 * When a selection exists, it toggles the tapped path in the activity's selectedPaths. The focus
 * background is flipped only while the adapter is in selection mode.
 */
package app.ui.adapter;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.view.View;

import app.eraser.segmentation.ImageUtils;
import app.filter.render.MediaScanUriListener;

import pomcoongvideo.photoblender.pro.R;

import vn.velnobex.photoblender.ui.activity.CollectionActivity;
import vn.velnobex.photoblender.ui.activity.SavedImageActivity;

public final class CollectionClickListener implements View.OnClickListener {
    public final CollectionAdapter.CollectionViewHolder holder;
    public final View itemView;

    @Override
    public final void onClick(View view) {
        CollectionAdapter.CollectionListener listener = holder.adapter.listener;
        int position = holder.getAdapterPosition();
        // The adapter's listener must be a CollectionActivity.CollectionItemListener, since that
        // is how the activity is reached.
        CollectionActivity activity = ((CollectionActivity.CollectionItemListener) listener).activity;
        // With an empty selection a tap opens the image; paths enter the selection through the
        // long-press listener.
        if (activity.selectedPaths.size() == 0) {
            activity.collectionAdapter.selectionMode = false;
            Intent intent = new Intent(activity, SavedImageActivity.class);
            intent.putExtra("path image", activity.filePaths.get(position));
            activity.startActivity(intent);
            ImageUtils.photoPath = activity.filePaths.get(position);
            MediaScannerConnection.scanFile(activity, new String[]{activity.filePaths.get(position)}, null, MediaScanUriListener.INSTANCE);
        } else {
            activity.collectionAdapter.selectionMode = true;
            if (activity.selectedPaths.contains(activity.filePaths.get(position))) {
                activity.selectedPaths.remove(activity.filePaths.get(position));
            } else {
                activity.selectedPaths.add(activity.filePaths.get(position));
            }
        }
        // Flipping the background here tracks the add or remove above, because both toggle state
        // for the same cell.
        if (holder.adapter.selectionMode) {
            if (itemView.getBackground() == null) {
                itemView.setBackground(view.getResources().getDrawable(R.drawable.bg_focus));
            } else {
                itemView.setBackground(null);
            }
        }
    }

    public CollectionClickListener(CollectionAdapter.CollectionViewHolder holder, View view) {
        this.holder = holder;
        this.itemView = view;
    }
}

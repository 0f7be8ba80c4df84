package promo.ads.apps.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import pomcoongvideo.photoblender.pro.R;

/**
 * One app of the home screen's promo list: the tappable row and its icon.
 */
public class AppViewHolder extends RecyclerView.ViewHolder {
    public View itemLayout;
    public ImageView iconView;

    public AppViewHolder(View itemView) {
        super(itemView);
        itemLayout = itemView.findViewById(R.id.layout_item);
        iconView = itemView.findViewById(R.id.iv_icon);
    }
}

/*
 * RecyclerView adapter that shows each AppInfo as a row holding its icon, built from the
 * horizontal app item layout. Each bind attaches a fresh AppClickListener for the row's current
 * item, so a recycled holder never opens a previous item's store page, and loads the icon through
 * Glide with a fade-in. The list is held by reference and its size is read on every count. The
 * context must be an Activity because the click listener casts it.
 */
package app.apps.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import promo.ads.apps.holder.AppViewHolder;
import app.image.FadeInRequestListener;
import app.apps.model.AppInfo;

import java.util.List;

import pomcoongvideo.photoblender.pro.R;

public class AppListAdapter extends RecyclerView.Adapter {
    public List<AppInfo> items;
    public Context context;

    public AppListAdapter(Context context, List<AppInfo> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppViewHolder myHolder = (AppViewHolder) holder;
        AppInfo app = items.get(position);
        myHolder.itemLayout.setOnClickListener(new AppClickListener(this, app));
        Log.e(AppListAdapter.class.getSimpleName(), "URL = " + app.iconUrl);
        Glide.with(context)
                .load(app.iconUrl)
                .listener(new FadeInRequestListener(myHolder.iconView))
                .into(myHolder.iconView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_horizontal_listview_apps, parent, false);
        return new AppViewHolder(itemView);
    }
}

/*
 * Adapter for one page of filter thumbnails. filters holds name/image-path pairs and names holds
 * display labels built from a category prefix. Positions map to absolute filter indices as
 * category * 10 + position, the same ten-per-page layout FilterRenderTask writes. selectedIndex is
 * kept in those absolute terms and is set by FilterClickListener on a tap.
 */
package app.ui.adapter;

import com.bumptech.glide.Glide;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.util.ViewInflater;

import pomcoongvideo.photoblender.pro.R;

public class FilterAdapter extends RecyclerView.Adapter {
    public List<Pair<String,String>> filters = new ArrayList<>();
    public List<String> names = new ArrayList<>();
    /**
     * Indexed by category in setCategory, so valid categories are 0 to 8.
     */
    public String[] categoryPrefixes ={"AD","FILM","DAILY","FT","UN","XB","SH","ZO","SLIDE"};
    public FilterListener listener;
    public int selectedIndex;
    public int category;
    /**
     * Side in pixels applied to each item container on bind.
     */
    public int thumbSize;
    public class FilterViewHolder extends RecyclerView.ViewHolder{
        // Owning adapter, read by the click listener
        public final FilterAdapter adapter = FilterAdapter.this;
        public ImageView image, selectedMark;
        public TextView nameView;
        public FrameLayout container;
        public FilterViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            nameView = itemView.findViewById(R.id.filter_name);
            container = itemView.findViewById(R.id.layout_item);
            selectedMark = (ImageView) itemView.findViewById(R.id.img_selected);
            itemView.setOnClickListener(new FilterClickListener(this));
        }
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        FilterViewHolder vh = (FilterViewHolder) holder;
        // Category 2, position 3 gives absolute 23. Absolute 0, the first item of category 0, is
        // labelled "Original" instead of a generated name.
        int absolutePosition = category*10 + position;
        if(absolutePosition==0)
            vh.nameView.setText("Original");
        else
            vh.nameView.setText(names.get(position));
        Glide.with(vh.image.getContext()).load(filters.get(position).second).into(vh.image);
        vh.container.getLayoutParams().height = thumbSize;
        vh.container.getLayoutParams().width = thumbSize;
        // The mark is shown only when the absolute index matches, so the same page position in
        // another category stays unmarked.
        if(selectedIndex == absolutePosition){
            vh.selectedMark.setVisibility(View.VISIBLE);
        }else vh.selectedMark.setVisibility(View.GONE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = ViewInflater.inflate(parent,R.layout.item_filter,parent,false);
        FilterViewHolder holder = new FilterViewHolder(root);
        return holder;
    }



    public interface FilterListener{

    }

    /**
     * Replaces the contents in place, so the filters field keeps the same list object.
     */
    public void setFilters(List<Pair<String,String>> selectedFilters){
        if(filters.size() != 0){
            filters.clear();
        }
        filters.addAll(selectedFilters);
        notifyDataSetChanged();
    }

    /**
     * Labels are numbered from 1 up to the current filters size, so call this after setFilters.
     * With category 1 and three filters the labels are FILM1, FILM2, FILM3. It does not notify the
     * adapter.
     */
    public void setCategory(int set){
        category = set;
        if(names.size() != 0) names.clear();
        for(int i=1; i<= filters.size(); i++){
            names.add(categoryPrefixes[set] + i);
        }
    }
}

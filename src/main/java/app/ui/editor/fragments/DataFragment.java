/*
 * Shows an externally supplied BackgroundAdapter in a four-column grid and lets callers toggle its
 * frame or background focus flag, redrawing every item after each change.
 */
package app.ui.editor.fragments;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.BackgroundAdapter;
import l.a.c.theme.BaseFragment;

import pomcoongvideo.photoblender.pro.R;

public class DataFragment extends BaseFragment
{

    public RecyclerView dataList;
    /**
     * Never assigned here; it must be set before initViews attaches it and before either setter
     * runs, since both dereference it.
     */
    public BackgroundAdapter itemAdapter;

    public DataFragment()
    {

    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_rcl;
    }

    @Override
    public void onClick(View view)
    {

    }

    public void setFrameSelected(boolean focused)
    {
        // Sets only the frame flag and leaves background focus as it is.
        this.itemAdapter.frameFocused = focused;
        // refresh the adapter
        this.itemAdapter.notifyDataSetChanged();
    }

    @Override
    public void initViews()
    {
        this.dataList = this.rootView.findViewById(R.id.rcl_data);
        this.dataList.setLayoutManager(new GridLayoutManager(requireContext(), 4, RecyclerView.VERTICAL, false));
        this.dataList.setAdapter(this.itemAdapter);
    }

    public void setBackgroundSelected(boolean focused)
    {
        this.itemAdapter.backgroundFocused = focused;
        // refresh the adapter
        this.itemAdapter.notifyDataSetChanged();
    }
}

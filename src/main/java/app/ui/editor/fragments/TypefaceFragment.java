/*
 * Shows a FontAdapter in a five-column grid and passes each chosen Typeface to the host activity.
 * The adapter's listener is a TypefaceSelectListener, which forwards to the FontListener this
 * fragment casts from its host in onAttach.
 */
package app.ui.editor.fragments;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.FontAdapter;
import app.ui.adapter.FontAdapter.FontListener;
import l.a.c.theme.BaseFragment;

import pomcoongvideo.photoblender.pro.R;

public class TypefaceFragment extends BaseFragment
{
    public FontListener listener;
    public RecyclerView fontList;
    public FontAdapter fontAdapter;

    public TypefaceFragment()
    {
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_typeface;
    }

    @Override
    public void onClick(View v)
    {
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The host must implement FontListener, or attaching throws ClassCastException.
        this.listener = (FontListener) context;
    }

    @Override
    public void initViews()
    {
        this.fontList = this.rootView.findViewById(R.id.rcl_type_face);
        this.fontAdapter = new FontAdapter();
        this.fontAdapter.listener = new TypefaceSelectListener(this);
        this.fontList.setLayoutManager(new GridLayoutManager(requireContext(), 5, RecyclerView.VERTICAL, false));
        this.fontList.setAdapter(this.fontAdapter);
    }
}

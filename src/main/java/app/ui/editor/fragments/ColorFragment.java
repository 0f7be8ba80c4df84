/*
 * Colour panel with two tabs, solid and gradient, that share one horizontal RecyclerView by
 * swapping its adapter, plus a picker icon that opens a ColorPickerDialog. Solid swatches call
 * back onColorSelected, while the dialog and the gradient list report through ColorSelectListener
 * and GradientSelectListener, which hold this fragment. Chosen colours reach the host activity as
 * applyColor on the SelectionListener cast in onAttach. initViews must have run before any click,
 * since onClick uses the views, adapters and dialog it creates.
 */
package app.ui.editor.fragments;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.ColorAdapter;
import app.ui.adapter.ColorAdapter.ColorListener;
import app.ui.adapter.GradientAdapter;
import l.a.c.listener.SelectionListener;
import l.a.c.theme.BaseFragment;
import app.eraser.segmentation.ImageUtils;
import colorpicker.ColorPickerDialog;

import pomcoongvideo.photoblender.pro.R;

public class ColorFragment extends BaseFragment implements ColorListener
{
    public SelectionListener listener;
    public RecyclerView colorList;
    public Button solidButton;
    public Button gradientButton;
    public ImageView pickerImage;
    public ColorPickerDialog colorDialog;
    public ColorAdapter colorAdapter;
    public GradientAdapter gradientAdapter;

    public ColorFragment()
    {
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_color;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        this.listener = (SelectionListener) context;
    }

    @Override
    public void onColorSelected(int colorRes)
    {
        // Receives a colour resource id, not a colour value, and resolves it to an ARGB int before
        // passing it on.
        this.listener.applyColor(requireContext().getColor(colorRes));
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId()) {
            // Tab switch: swap the highlight between the two buttons and put the matching adapter
            // on the same list, which keeps its layout manager.
            case R.id.btn_gradient:
                this.gradientButton.setBackgroundResource(R.drawable.bg_btn_sellected);
                this.gradientButton.setTextColor(Color.BLACK);
                this.solidButton.setBackgroundResource(R.drawable.bg_button);
                this.solidButton.setTextColor(Color.WHITE);
                this.colorList.setAdapter(this.gradientAdapter);
                break;
            case R.id.btn_color:
                this.solidButton.setBackgroundResource(R.drawable.bg_btn_sellected);
                this.solidButton.setTextColor(Color.BLACK);
                this.gradientButton.setBackgroundResource(R.drawable.bg_button);
                this.gradientButton.setTextColor(Color.WHITE);
                this.colorList.setAdapter(this.colorAdapter);
                break;
            case R.id.img_color:
                this.colorDialog.show();
                break;
        }

    }

    @Override
    public void initViews()
    {
        this.colorList = this.rootView.findViewById(R.id.rcl_color);
        this.solidButton = this.rootView.findViewById(R.id.btn_color);
        this.gradientButton = this.rootView.findViewById(R.id.btn_gradient);
        this.pickerImage = this.rootView.findViewById(R.id.img_color);
        this.solidButton.setOnClickListener(this);
        // Solid is the starting tab, so its button starts with black text on the selected
        // background and the colour adapter is attached first.
        this.solidButton.setTextColor(Color.BLACK);
        this.gradientButton.setOnClickListener(this);
        this.colorAdapter = new ColorAdapter();
        this.colorAdapter.secondaryMode = true;
        this.gradientAdapter = new GradientAdapter(requireContext());
        this.solidButton.setBackgroundResource(R.drawable.bg_btn_sellected);
        this.colorList.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        this.colorList.setAdapter(this.colorAdapter);
        this.colorAdapter.listener = this;
        // picker icon is sized relative to the screen width
        this.pickerImage.getLayoutParams().width = ImageUtils.maxWidth / 11;
        // With a maxWidth of 1080 each side becomes 1080 / 11 = 98 px, since integer division
        // drops the remainder.
        this.pickerImage.getLayoutParams().height = ImageUtils.maxWidth / 11;
        this.pickerImage.setOnClickListener(this);
        // The dialog is built once with black as its starting colour and is reused on every picker
        // tap.
        this.colorDialog = new ColorPickerDialog(requireContext(), Color.BLACK);
        this.colorDialog.listener = new ColorSelectListener(this);
        this.gradientAdapter.listener = new GradientSelectListener(this);
    }
}

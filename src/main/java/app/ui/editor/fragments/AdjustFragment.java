/*
 * Builds a row of adjustment option buttons and a seek bar, and reports both to the host activity
 * through the IndexListener cast in onAttach. initViews creates one StyledButton per optionLabels
 * entry, each wired to an OptionClickListener that carries its index, so a click tells the host
 * which adjustment is active through onOptionSelected. Seek bar moves are then sent as
 * onIntensityChanged, and the host pairs each value with the option it last heard.
 */
package app.ui.editor.fragments;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import l.a.c.listener.IndexListener;
import l.a.c.theme.BaseFragment;
import app.ui.widget.StyledButton;

import pomcoongvideo.photoblender.pro.R;

public class AdjustFragment extends BaseFragment
{
    /**
     * Order matters: the array index is the option number sent to the host, so "Sharpness" is 3.
     */
    public final String[] optionLabels = {"Brighten", "Contrast", "Saturation", "Sharpness", "Blur", "Exposure"};
    public IndexListener listener;
    public LinearLayout optionLayout;
    public SeekBar seekBar;
    public TextView intensityText;

    public AdjustFragment()
    {
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_adjust;
    }

    @Override
    public void onClick(View view)
    {
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement IndexListener; both the option
        // buttons and the seek bar rely on this field.
        this.listener = (IndexListener) context;
    }

    @Override
    public void initViews()
    {
        this.optionLayout = this.rootView.findViewById(R.id.layout_option);
        this.intensityText = this.rootView.findViewById(R.id.text_intensity);
        this.seekBar = this.rootView.findViewById(R.id.sb_adjust);

        for (int index = 0; index < optionLabels.length; ++index)
        {
            StyledButton button = new StyledButton(requireContext());
            button.setText(optionLabels[index]);
            // Only the first option starts highlighted; OptionClickListener moves the highlight on
            // later clicks.
            if (index == 0)
            {
                button.setBackgroundResource(R.drawable.bg_btn_sellected);
                button.setTextColor(Color.BLACK);
            }
            button.setOnClickListener(new OptionClickListener(this, index, button));
            this.optionLayout.addView(button);
        }
        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser)
            {
                // Also fires for changes made from code, since fromUser is not checked.
                AdjustFragment.this.listener.onIntensityChanged(progress);
                AdjustFragment.this.intensityText.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar)
            {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar)
            {
            }
        });
    }
}

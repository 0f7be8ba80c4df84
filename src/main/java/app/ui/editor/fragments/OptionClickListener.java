/*
 * Click handler for one AdjustFragment option button: it enables the seek bar, reports its option
 * index to the host, then moves the selected highlight to its own button.
 */
package app.ui.editor.fragments;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import app.ui.widget.StyledButton;

import pomcoongvideo.photoblender.pro.R;

public final class OptionClickListener implements View.OnClickListener
{
    public final int position;
    public final AdjustFragment fragment;
    public final StyledButton button;

    public OptionClickListener(AdjustFragment adjustFragment, int i, StyledButton styledButton)
    {
        this.fragment = adjustFragment;
        this.position = i;
        this.button = styledButton;
    }

    @Override
    public final void onClick(View view)
    {
        AdjustFragment adjustFragment = this.fragment;
        adjustFragment.seekBar.setEnabled(true);
        // position is the index into optionLabels, for example 2 for "Saturation".
        adjustFragment.listener.onOptionSelected(this.position);

        // reset every option, then highlight the clicked one
        for (int i = 0; i < adjustFragment.optionLabels.length; ++i)
        {
            // Assumes the first optionLabels.length children of optionLayout are the option
            // buttons, in order; setTextColor(-1) below sets white text.
            Button button = (Button) adjustFragment.optionLayout.getChildAt(i);
            button.setBackgroundColor(Color.TRANSPARENT);
            button.setTextColor(-1);
        }
        StyledButton btn = this.button;
        btn.setBackgroundResource(R.drawable.bg_btn_sellected);
        btn.setTextColor(Color.BLACK);
    }
}

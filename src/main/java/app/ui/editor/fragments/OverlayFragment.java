/*
 * Blend mode picker with a scrollable row of buttons, one per blendModes entry, and a strength
 * seek bar, both reported to the host through the ValueListener cast in onAttach. A click
 * highlights the tapped button and sends its label text as the mode name, so the labels double as
 * mode identifiers. highlightItem lets the host select a mode by index and scrolls the row to
 * centre it.
 */
package app.ui.editor.fragments;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import l.a.c.listener.ValueListener;
import l.a.c.theme.BaseFragment;
import app.ui.widget.StyledButton;
import app.eraser.segmentation.ImageUtils;

import pomcoongvideo.photoblender.pro.R;

public class OverlayFragment extends BaseFragment implements SeekBar.OnSeekBarChangeListener {

    /**
     * Static and public, so the list and its order are shared by any code that indexes modes;
     * highlightItem's position refers to this order.
     */
    public static String[] blendModes = {"normal", "overlay", "screen", "multiply", "add", "colorburn", "hardmix", "exclude", "softlight"};

    public ValueListener listener;
    public LinearLayout buttonLayout;
    public SeekBar overlaySeekBar;
    public HorizontalScrollView scroller;

    public OverlayFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_overlay;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.listener = (ValueListener) context;
    }

    @Override
    public void onClick(View view) {
        for (int index = 0; index < blendModes.length; ++index) {
            Button button = (Button) this.buttonLayout.getChildAt(index);
            button.setBackgroundColor(Color.TRANSPARENT);
            button.setTextColor(-1);
        }
        view.setBackgroundResource(R.drawable.bg_btn_sellected);
        Button btn = (Button) view;
        btn.setTextColor(Color.BLACK);
        // The button label is the mode string, so tapping the fourth button sends "multiply".
        this.listener.onBlendModeSelected(String.valueOf(btn.getText()));
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean isFromUser) {
        // Forwards every change, including ones set from code, since isFromUser is not checked.
        this.listener.onStrengthChanged(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }

    @Override
    public void initViews() {
        String[] modes = blendModes;
        this.scroller = this.rootView.findViewById(R.id.hor_scroll);
        this.buttonLayout = this.rootView.findViewById(R.id.layout_square);
        this.overlaySeekBar = this.rootView.findViewById(R.id.sb_overlay);
        for (int index = 0; index < modes.length; ++index) {
            StyledButton button = new StyledButton(requireContext());
            button.setText(modes[index]);
            button.setOnClickListener(this);
            this.buttonLayout.addView(button);
            if (index == 0) {
                button.setBackgroundResource(R.drawable.bg_btn_sellected);
            }
        }
        this.overlaySeekBar.setOnSeekBarChangeListener(this);
    }

    public void highlightItem(int position) {
        // Resets every button to a transparent background with white text before highlighting the
        // one at position; a position outside 0..8 only clears.
        for (int index = 0; index < blendModes.length; ++index) {
            Button button = (Button) this.buttonLayout.getChildAt(index);
            button.setBackgroundColor(Color.TRANSPARENT);
            button.setTextColor(-1);
            if (index == position) {
                button.setBackgroundResource(R.drawable.bg_btn_sellected);
                button.setTextColor(Color.BLACK);
                // scroll so the selected button sits in the middle of the screen
                HorizontalScrollView scrollView = this.scroller;
                // Worked example: with getX 600, maxWidth 1080 and width 200, the scroll x is 600
                // - 540 + 100 = 160, which puts the button centre at 700 - 160 = 540.
                int offset = (int) button.getX() - ImageUtils.maxWidth / 2;
                int halfWidth = button.getWidth() / 2;
                int centerX = offset + halfWidth;
                scrollView.scrollTo(centerX, (int) button.getY());
            }
        }
    }

}

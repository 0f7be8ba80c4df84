/*
 * Toggles the editor's color panel and restyles the color button to match.
 */
package editor.dialog;

import android.view.View;

import pomcoongvideo.photoblender.pro.R;

public final class ColorPanelToggleListener implements View.OnClickListener {
    public final TextEditorFragment fragment;

    public ColorPanelToggleListener(TextEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        TextEditorFragment fragment = this.fragment;
        // Only INVISIBLE counts as hidden. A panel that is VISIBLE, or GONE, is set to INVISIBLE.
        if (fragment.colorPanel.getVisibility() == View.INVISIBLE) {
            fragment.colorPanel.setVisibility(View.VISIBLE);
            fragment.colorButton.setBackgroundResource(R.drawable.bg_btn_sellected);
        } else {
            fragment.colorPanel.setVisibility(View.INVISIBLE);
            fragment.colorButton.setBackgroundResource(R.drawable.bg_btn_font);
        }
    }
}

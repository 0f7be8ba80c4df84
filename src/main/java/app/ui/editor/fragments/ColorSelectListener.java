/*
 * Carries a colour chosen in the ColorFragment's picker dialog to the host, then clears the preset
 * selection in both lists.
 */
package app.ui.editor.fragments;

import app.ui.adapter.ColorAdapter;
import app.ui.adapter.GradientAdapter;
import colorpicker.ColorPickerDialog;

public final class ColorSelectListener implements ColorPickerDialog.OnColorChangedListener
{
    public final ColorFragment fragment;

    public ColorSelectListener(ColorFragment colorFragment)
    {
        this.fragment = colorFragment;
    }

    @Override
    public final void onColorChanged(int i)
    {
        ColorFragment cfrag = this.fragment;
        cfrag.listener.applyColor(i);
        // These are static fields, so -1 clears the mark for every adapter instance; the refresh
        // below redraws the lists without it.
        ColorAdapter.secondarySelection = -1;
        GradientAdapter.selectedColor = -1;
        // refresh both adapters
        cfrag.colorAdapter.notifyDataSetChanged();
        cfrag.gradientAdapter.notifyDataSetChanged();
    }
}

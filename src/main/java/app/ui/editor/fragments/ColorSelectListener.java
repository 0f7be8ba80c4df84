package app.ui.editor.fragments;

import app.ui.adapter.ColorAdapter;
import app.main.ui.editor.adapter.GradientAdapter;
import f.a.a.a.b_2;

/**
 * Handles a pick from the custom color dialog in ColorFragment.
 */
public final class ColorSelectListener implements b_2.b_3
{
    public final ColorFragment fragment;

    public ColorSelectListener(ColorFragment colorFragment)
    {
        this.fragment = colorFragment;
    }

    @Override
    public final void d(int i)
    {
        ColorFragment cfrag = this.fragment;
        cfrag.listener.onItemSelected(i);
        // These are static fields, so the reset applies to every adapter instance, not just this
        // fragment's.
        ColorAdapter.secondarySelection = -1;
        GradientAdapter.selectedColor = -1;
        // refresh both adapters
        cfrag.colorAdapter.a_5.b();
        cfrag.gradientAdapter.a_5.b();
    }
}

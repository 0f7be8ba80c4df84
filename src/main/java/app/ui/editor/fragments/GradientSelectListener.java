/*
 * Holds the owning ColorFragment and serves as the gradient adapter's listener, installed in
 * ColorFragment.initViews.
 */
package app.ui.editor.fragments;

import app.ui.adapter.GradientAdapter.ColorClickListener;

public final class GradientSelectListener implements ColorClickListener
{
    public final ColorFragment fragment;

    public GradientSelectListener(ColorFragment colorFragment)
    {
        this.fragment = colorFragment;
    }
}

package app.filter.render;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import vn.velnobex.photoblender.ui.activity.BlenderActivity;

/**
 * One-shot layout listener that slides the layer panel sideways once layoutList has a measured
 * width. When hide is false, layoutLayer slides in from the left by that width. When hide is true,
 * layoutLayer slides out to the left, and layoutList is set to GONE at the end.
 */
public class PanelSlideListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final BlenderActivity activity;
    public final boolean hide;

    public PanelSlideListener(BlenderActivity activity, boolean hide) {
        this.activity = activity;
        this.hide = hide;
    }

    @Override
    public void onGlobalLayout() {
        // The listener is removed first so it acts on a single layout pass; if it stayed
        // registered, every later layout would restart the slide.
        activity.layoutList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Slide animation
        if (!hide) {
            // The arguments are fromX, toX, fromY and toY in pixels. Y is 1 at both ends, so only
            // X moves. The width is read here, after layout, so it is not zero: a 300 px list
            // starts at -300 and ends at 0.
            TranslateAnimation translate = new TranslateAnimation(-activity.layoutList.getWidth(), 0f, 1f, 1f);
            translate.setDuration(500);
            translate.setInterpolator(new AccelerateDecelerateInterpolator());
            activity.layoutLayer.startAnimation(translate);
        } else {
            // This mirrors the slide-in. For a 300 px list it runs from 0 to -300, moving the
            // panel off the left edge.
            TranslateAnimation translate = new TranslateAnimation(0f, -activity.layoutList.getWidth(), 1f, 1f);
            translate.setDuration(500);
            translate.setInterpolator(new AccelerateDecelerateInterpolator());
            translate.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    // The list is hidden only after the slide ends, so it stays visible while it
                    // moves out.
                    activity.layoutList.setVisibility(View.GONE);
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            activity.layoutLayer.startAnimation(translate);
        }
    }
}

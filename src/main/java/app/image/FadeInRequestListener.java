package app.image;

import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import b.b.a.m.u.r;
import b.b.a.q.e_2;
import b.b.a.q.j.h_2;

/**
 * Both callbacks return false; only a() touches the view.
 */
public class FadeInRequestListener implements e_2 {
    public ImageView imageView;

    public FadeInRequestListener(ImageView imageView){
        this.imageView = imageView;
    }

    @Override
    public boolean b(r e, Object model, h_2 target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean a(Object resource, Object model, h_2 target, b.b.a.m.a_2 dataSource, boolean isFirstResource) {
        // Fades from fully transparent to opaque over 1000 ms, slowing toward the end.
        AlphaAnimation anim = new AlphaAnimation(0f, 1f);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setDuration(1000);
        imageView.startAnimation(anim);
        return false;
    }
}

/*
 * Glide request listener that fades the target ImageView in, from fully transparent to opaque over
 * one second with a decelerating curve, once an image is ready. Returning false leaves Glide to
 * put the image on the target itself, and failed loads get no animation.
 */
package app.image;

import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Both callbacks return false; only onResourceReady touches the view.
 */
public class FadeInRequestListener implements RequestListener {
    public ImageView imageView;

    public FadeInRequestListener(ImageView imageView){
        this.imageView = imageView;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        AlphaAnimation anim = new AlphaAnimation(0f, 1f);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setDuration(1000);
        imageView.startAnimation(anim);
        return false;
    }
}

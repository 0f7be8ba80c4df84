package app.filter.render;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import b.b.a.Glide;
import b.b.a.q.j.CustomTarget;
import b.b.a.q.k.Transition;
import vn.velnobex.photoblender.ui.activity.SavedImageActivity;

/**
 * Puts the delivered bitmap into savedImage through Glide, using the view's context. The
 * placeholder callback does nothing.
 */
public class GlideImageTarget extends CustomTarget {
    public final SavedImageActivity activity;

    public GlideImageTarget(SavedImageActivity savedImageActivity) {
        super();
        activity = savedImageActivity;
    }

    @Override
    public void b(Object resource, Transition transition) {
        Bitmap bitmap = (Bitmap) resource;
        Glide.e(activity.savedImage.getContext()).l(bitmap).B(activity.savedImage);
    }

    @Override
    public void f(Drawable placeholder) {

    }
}

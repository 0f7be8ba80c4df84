/*
 * Glide target for the saved-image screen: once a bitmap has loaded it starts a second Glide
 * request that puts that bitmap into the activity's savedImage view. Clearing the load does
 * nothing.
 */
package app.filter.render;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import vn.velnobex.photoblender.ui.activity.SavedImageActivity;

public class GlideImageTarget extends CustomTarget<Bitmap> {
    public final SavedImageActivity activity;

    public GlideImageTarget(SavedImageActivity savedImageActivity) {
        super();
        activity = savedImageActivity;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition transition) {
        Bitmap bitmap = resource;
        Glide.with(activity.savedImage.getContext()).load(bitmap).into(activity.savedImage);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {

    }
}

// Stand-in for the CGE filter library's preview (a GPU surface that can't render here): it draws the
// bitmap it is given, fitted to the view, and keeps the filter and intensity it is set to.
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * Unlike the library's GPU preview, onDraw paints the bitmap unfiltered and centred whatever
 * displayMode, filterConfig or filterIntensity hold, and setSurfaceCreatedCallback runs the
 * callback at once rather than when the surface is made.
 */
public class ImageGLSurfaceView extends GLSurfaceView {
    public enum DisplayMode {DISPLAY_SCALE_TO_FILL, DISPLAY_ASPECT_FILL, DISPLAY_ASPECT_FIT}

    public interface OnSurfaceCreatedCallback {
        void surfaceCreated();
    }

    public Bitmap imageBitmap;
    public String filterConfig;
    public float filterIntensity = 1f;
    public DisplayMode displayMode = DisplayMode.DISPLAY_ASPECT_FIT;

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setSurfaceCreatedCallback(OnSurfaceCreatedCallback callback) {
        if (callback != null) callback.surfaceCreated();
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageBitmap = bitmap;
        invalidate();
    }

    public void setFilterWithConfig(String config) {
        filterConfig = config;
        invalidate();
    }

    public void setFilterIntensity(float intensity) {
        filterIntensity = intensity;
        invalidate();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (imageBitmap == null) return;
        Matrix matrix = new Matrix();
        matrix.setRectToRect(new RectF(0, 0, imageBitmap.getWidth(), imageBitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        canvas.drawBitmap(imageBitmap, matrix, null);
    }
}

/*
 * Lets the user paint or clear a mask overlay on top of an image, with a two-finger gesture for
 * panning and zooming. Touch points are mapped into image coordinates through matrixValues, which
 * mirrors baseMatrix. Each stroke is a Path that is recorded in undoPaths at finger-down and
 * rendered into the overlay bitmap from onDraw while the finger moves. backupBitmap holds the
 * committed overlay: ACTION_DOWN rebuilds bitmap from it, and ACTION_UP rebuilds it from bitmap.
 * canvas, displayMetrics, listener (an EraserActivity), cursorPaint, cursorRingPaint and magnifier
 * are not created here and must be assigned before the view draws or receives touches.
 */
package vn.velnobex.eraserlibrary.removewithpaint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Objects;

import l.a.a.brush.MaskTool;
import l.a.a.brush.PathStroke;

import pomcoongvideo.photoblender.pro.R;

import vn.velnobex.eraserlibrary.EraserActivity;

public class PaintView extends View {
    /**
     * Gesture state: DRAW from the first finger down, ZOOM_WITH_TWO_FINGER once a second finger
     * lands, and NONE after any finger lifts; only DRAW moves extend the stroke.
     */
    public enum TouchMode {
        NONE,
        DRAW,
        ZOOM_WITH_TWO_FINGER
    }

    /**
     * Finger distance in screen pixels when the second finger went down; it is the divisor of
     * every zoom ratio.
     */
    public float pinchDistance = 0;
    public TouchMode touchMode = TouchMode.NONE;

    /**
     * Last accepted stroke point in image coordinates; the brush cursor and the magnifier are
     * centred on it.
     */
    public float lastX;
    public float lastY;
    /**
     * Screen position of the first finger at ACTION_DOWN; pan offsets during a zoom are measured
     * from it.
     */
    public float downX;
    public float downY;


    public Paint drawPaint;

    public Path currentPath;

    public int paintColor;

    public int strokeWidth;

    /**
     * When true, strokes paint paintColor with SRC; when false, they clear overlay pixels with
     * CLEAR.
     */
    public boolean deleteMode;
    /**
     * Cached values of baseMatrix; only the X scale and the two translations are read, so X scale
     * is applied to both axes.
     */
    public float[] matrixValues;
    /**
     * Snapshot of baseMatrix taken at ACTION_DOWN; each zoom move restarts from it, so pan and
     * scale are relative to the gesture start rather than accumulated per event.
     */
    public Matrix savedMatrix;
    public Matrix workMatrix;
    /**
     * Image-to-screen transform used to draw both sourceBitmap and the overlay.
     */
    public Matrix baseMatrix;
    public MaskTool magnifier;

    /**
     * Stroke width and transfer mode are set again before every stroke draw, and colour matters
     * only in the SRC branch, which also sets it; antialiasing, stroke style, round join and round
     * cap carry over.
     */
    public PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawPaint = new Paint();
        drawPaint.setAntiAlias(true);
        drawPaint.setDither(true);
        drawPaint.setColor(context.getColor(R.color.red_alpha));
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        drawPaint.setXfermode(null);

        drawPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        drawPaint.setAlpha(0xff);

        paintColor = context.getColor(R.color.red_alpha);

        savedMatrix = new Matrix();
        workMatrix = new Matrix();
        baseMatrix = new Matrix();

        matrixValues = new float[9];
        currentPath = new Path();
    }

    /**
     * Returns 0 for a null event or a single pointer; pointers at (0,0) and (30,40) give 50.
     */
    public final float spacing(MotionEvent event) {
        if (event == null || event.getPointerCount() < 2) {
            return 0;
        }

        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Screen midpoint of the two fingers at ACTION_POINTER_DOWN; the zoom scales around this fixed
     * point.
     */
    public PointF zoomCenter;


    public interface PaintListener {
    }

    public PaintListener listener;

    /**
     * Strokes in drawing order, all replayed by redraw. A stroke is added at finger-down and
     * dropped at finger-up if the finger never moved.
     */
    public ArrayList<PathStroke> undoPaths = new ArrayList<>();
    public ArrayList<PathStroke> redoPaths = new ArrayList<>();

    /**
     * bitmap is the overlay being edited and shown, backupBitmap the committed overlay a new
     * stroke starts from, layoutBitmap the base redraw starts from, sourceBitmap the image
     * underneath, and imageBitmap the image getBMRS cuts.
     */
    public Bitmap bitmap;
    public Bitmap layoutBitmap;
    public Bitmap backupBitmap;
    public Bitmap imageBitmap;
    public Bitmap sourceBitmap;

    public Canvas canvas;

    /**
     * Vertical gap in screen pixels between the fingertip and the drawn point, which sits this far
     * above the finger.
     */
    public int offsetY;
    public int offsetX;

    public Paint cursorPaint;
    public Paint cursorRingPaint;
    /**
     * Set once a move passes the 8-unit threshold; onDraw renders the current stroke only while it
     * is true.
     */
    public boolean hasMoved;
    public float imageWidth;
    public float imageHeight;
    public int newWidth;
    public int newHeight;

    public void setBitmapImage(Bitmap bitmap) {
        imageBitmap = bitmap;
    }

    /**
     * Starts a new session on a base overlay. It clears both histories and builds backupBitmap and
     * bitmap from it with Bitmap.createBitmap. It then points canvas at bitmap and reports the
     * empty history to the listener.
     */
    public void setBitmapLayout(Bitmap bitmap) {
        layoutBitmap = bitmap;
        undoPaths.clear();
        redoPaths.clear();
        backupBitmap = Bitmap.createBitmap(layoutBitmap);

        this.bitmap = Bitmap.createBitmap(backupBitmap);
        canvas.setBitmap(this.bitmap);
        invalidate();
        ((EraserActivity) this.listener).updateUndoRedoState(undoPaths.size(), redoPaths.size());

    }

    public DisplayMetrics displayMetrics;

    /**
     * Integer arithmetic: with size 50 on a 1080-pixel-wide screen, 50*2*1080/500 = 216, plus
     * 1080/10 = 108, gives 324.
     */
    public void setSizeSpace (int size){

        offsetY = (int) ((size * 2*displayMetrics.widthPixels/500) + displayMetrics.widthPixels/10);
        invalidate();
    }

    /**
     * Makes bitmap, backupBitmap and layoutBitmap the same object, so strokes drawn through canvas
     * change all three; the history is left as is.
     */
    public void setBitmap (Bitmap bitmap){
        this.bitmap = bitmap;
        backupBitmap = bitmap;
        layoutBitmap = bitmap;
        canvas.setBitmap(bitmap);

    }


    /**
     * Rebuilds the overlay from layoutBitmap by replaying every stroke in undoPaths, with
     * stroke.index as the width. The result lands in backupBitmap and shows once the next
     * ACTION_DOWN rebuilds bitmap from it. With sourceBitmap null, the strokes go onto whatever
     * canvas currently targets.
     */
    public void redraw() {
        if (this.sourceBitmap != null) {
            this.backupBitmap = Bitmap.createBitmap(layoutBitmap);
            canvas.setBitmap(backupBitmap);
        }
            for (PathStroke stroke : this.undoPaths) {
                // Paint strokes take the current paintColor, so changing the colour recolours
                // every replayed stroke.
                if (stroke.erase) {
                    drawPaint.setColor(paintColor);
                    drawPaint.setStrokeWidth(stroke.index);
                    drawPaint.setMaskFilter(null);
                    drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                    canvas.drawPath(stroke.path, this.drawPaint);
                } else {
                    drawPaint.setStrokeWidth(stroke.index);
                    drawPaint.setMaskFilter(null);
                    drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    canvas.drawPath(stroke.path, this.drawPaint);
                }
            }

            Log.d("UndoRedo", "ReDraw");

    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }



    /**
     * Draws the in-progress stroke into the overlay, then the image and overlay through
     * baseMatrix. It then draws the brush cursor, a ring at the finger and, while drawing, the
     * magnifier.
     */
    @Override
    public void onDraw(Canvas canvas) {

        canvas.save();
        if (sourceBitmap != null){
            canvas.drawBitmap(sourceBitmap, baseMatrix, null);

            if (currentPath == null) {
                return;
            }

            // The newest stroke's whole path is drawn again each frame; because the overlay was
            // rebuilt at finger-down and SRC and CLEAR replace pixels, repeating it does not
            // accumulate.
            if (hasMoved) {
                if (deleteMode) {
                    drawPaint.setColor(paintColor);
                    // Dividing by the view scale keeps the on-screen width equal to strokeWidth;
                    // strokeWidth 40 at scale 2 gives 20 image pixels.
                    drawPaint.setStrokeWidth((int) (strokeWidth / matrixValues[Matrix.MSCALE_X]));
                    drawPaint.setMaskFilter(null);
                    drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                    if (undoPaths.size() > 0){
                        this.canvas.drawPath(undoPaths.get(undoPaths.size() -1).path, this.drawPaint);
                    }
                } else {

                    drawPaint.setStrokeWidth((int) (strokeWidth / matrixValues[Matrix.MSCALE_X]));
                    drawPaint.setMaskFilter(null);
                    drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    if (undoPaths.size() > 0) {
                        this.canvas.drawPath(undoPaths.get(undoPaths.size() -1).path, this.drawPaint);
                    }
                }
            }

            canvas.drawBitmap(bitmap, baseMatrix, null);


            // Brush outline at the drawing point, mapped back to screen coordinates; its radius of
            // half strokeWidth matches the stroke on screen.
            canvas.drawCircle((lastX * matrixValues[Matrix.MSCALE_X] + matrixValues[Matrix.MTRANS_X]), (lastY * matrixValues[Matrix.MSCALE_X] + matrixValues[Matrix.MTRANS_Y]), strokeWidth / 2, cursorPaint);

            // Ring offsetY lower, at the fingertip itself, with a radius of a sixtieth of the
            // screen width.
            canvas.drawCircle((lastX * matrixValues[Matrix.MSCALE_X] + matrixValues[Matrix.MTRANS_X]), (lastY * matrixValues[Matrix.MSCALE_X] + matrixValues[Matrix.MTRANS_Y] + offsetY), displayMetrics.widthPixels/60, cursorRingPaint);

            if (touchMode == TouchMode.DRAW){
                MaskTool magnifier = this.magnifier;
                magnifier.matrixValues = matrixValues;
                Objects.requireNonNull(magnifier);
                // Half the side of the source area in image coordinates
                float radius = magnifier.dstRect.width() / (magnifier.scaleY * 2.0F) / magnifier.matrixValues[Matrix.MSCALE_X];
                // A dstRect 300 wide, scaleY 2 and view scale 1.5 give a radius of 50, so a
                // 100-by-100 image area fills the magnifier.
                magnifier.srcRect = new Rect((int) (lastX - radius), (int) (lastY - radius),
                        (int) (radius + lastX), (int) (radius + lastY));
                // Clears the magnifier, layers image, overlay and a cursor scaled by scaleY, and
                // finally dstBitmap through maskPaint.
                magnifier.srcBitmap.eraseColor(0);
                Canvas magnifierCanvas = new Canvas(magnifier.srcBitmap);
                magnifierCanvas.drawBitmap(sourceBitmap, magnifier.srcRect, magnifier.dstRect, null);
                magnifierCanvas.drawBitmap(bitmap, magnifier.srcRect, magnifier.dstRect, null);
                magnifierCanvas.drawCircle(magnifier.dstRect.exactCenterX(), magnifier.dstRect.exactCenterY(), strokeWidth / 2.0F * magnifier.scaleY, cursorPaint);
                magnifierCanvas.drawBitmap(magnifier.dstBitmap, 0, 0, magnifier.maskPaint);
                Bitmap zoomed = magnifier.srcBitmap;

                // Move the magnifier to the right when the touch point lies under its default top-left spot
                if ((lastX * matrixValues[Matrix.MSCALE_X]) + matrixValues[Matrix.MTRANS_X] < this.magnifier.getWidth() + 40
                        && (lastY * matrixValues[Matrix.MSCALE_X]) + matrixValues[Matrix.MTRANS_Y] < this.magnifier.getWidth() + 40){
                    canvas.drawBitmap(zoomed, getWidth()- this.magnifier.getWidth(), 0, null);
                } else {
                    canvas.drawBitmap(zoomed, 0, 0, null);
                }
            }
        }
        canvas.restore();
    }


    /**
     * Undoes translation, the offsetY gap and scale to get image coordinates; returns true so the
     * view keeps receiving the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        float x = (event.getX() - matrixValues[Matrix.MTRANS_X]) / matrixValues[Matrix.MSCALE_X];
        float y = (event.getY() - matrixValues[Matrix.MTRANS_Y] - offsetY) / matrixValues[Matrix.MSCALE_X];

        switch (action) {

            case MotionEvent.ACTION_DOWN: {
                touchMode = TouchMode.DRAW;
                downX = event.getX();
                downY = event.getY();
                // A later zoom starts from this snapshot and from downX/downY, so a second finger
                // pans relative to where the first went down.
                savedMatrix.set(baseMatrix);
                if (this.backupBitmap != null) {
                    // Restarts from the committed overlay so the per-frame redraw of the stroke
                    // only touches freshly rebuilt pixels.
                    this.bitmap = Bitmap.createBitmap(backupBitmap);
                }
                this.canvas.setBitmap(this.bitmap);
                this.currentPath = new Path();
                this.hasMoved = false;
                // Recorded before any movement and sharing currentPath, so later quadTo calls
                // extend the recorded path too.
                PathStroke stroke = new PathStroke(paintColor, (int) (strokeWidth / matrixValues[Matrix.MSCALE_X]), currentPath, deleteMode);
                this.undoPaths.add(stroke);

                this.currentPath.reset();
                currentPath.moveTo(x, y);
                lastX = x;
                lastY = y;
                invalidate();
                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN: {
                pinchDistance = spacing(event);

                if (event.getPointerCount() < 2) {
                    zoomCenter = new PointF();
                } else {
                    float x1 = event.getX(0);
                    float x2 = event.getX(1);
                    zoomCenter = new PointF((x1 + x2) / 2, (event.getY(0) + event.getY(1)) / 2);
                }

                // The pending stroke stays in undoPaths; if it never moved, ACTION_UP removes it.
                touchMode = TouchMode.ZOOM_WITH_TWO_FINGER;


                invalidate();
                break;
            }

            // Lifting one of several fingers ends both drawing and zooming until a new gesture
            // begins.
            case MotionEvent.ACTION_POINTER_UP: {
                touchMode = TouchMode.NONE;
                invalidate();
                break;
            }

            case MotionEvent.ACTION_MOVE: {

                switch (touchMode) {
                    case DRAW: {
                        float dx = Math.abs(x - lastX);
                        float dy = Math.abs(y - lastY);

                        // Moves under 8 image units on both axes are ignored; at scale 2 that is
                        // 16 screen pixels.
                        if (dx >= 8 || dy >= 8) {

                            // Curves to the midpoint with the previous point as control, smoothing
                            // the line while trailing the finger by half a step.
                            currentPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);

                            lastX = x;
                            lastY = y;
                            hasMoved = true;
                        }
                        Log.d("Touchmove", "mX " + lastX + " mY " + lastY + " x " + x + " y " + y);
                        invalidate();
                        break;
                    }

                case ZOOM_WITH_TWO_FINGER: {
                    float curDis = spacing(event);

                    // Reloaded from the snapshot so the clamps below use the scale at gesture
                    // start.
                    savedMatrix.getValues(matrixValues);


                    workMatrix.set(savedMatrix);

                    Log.d("MV1", "SX " + matrixValues[Matrix.MSCALE_X] + " SY " + matrixValues[Matrix.MSCALE_Y]
                            + " TX " + matrixValues[Matrix.MTRANS_X] + " TY " + matrixValues[Matrix.MTRANS_Y]);
                    // Pan follows the first pointer's displacement since ACTION_DOWN.
                    workMatrix.postTranslate(event.getX(0) - downX, event.getY(0) - downY);

                        // Keeps total scale within 0.5 to 3: start scale 2, pinchDistance 100 and
                        // curDis 200 would give 4, so curDis becomes 150 and the total 3; start
                        // scale 1 with curDis 40 gives 0.4, raised to 0.5 via curDis 50.
                        if ((matrixValues[Matrix.MSCALE_X] * curDis / pinchDistance) > 3) {
                            curDis = (3 / matrixValues[Matrix.MSCALE_X] * pinchDistance);
                        }

                        if ((matrixValues[Matrix.MSCALE_X] * curDis / pinchDistance) < 0.5) {
                            curDis = ((1 / (matrixValues[Matrix.MSCALE_X] * 2)) * pinchDistance);
                        }

                        workMatrix.postScale(curDis / pinchDistance, curDis / pinchDistance, zoomCenter.x, zoomCenter.y);


                        // onDraw and later event mapping read the new transform from here and from
                        // matrixValues.
                        baseMatrix.set(workMatrix);

                        baseMatrix.getValues(matrixValues);

                        Log.d("MV", "SX " + matrixValues[Matrix.MSCALE_X] + " SY " + matrixValues[Matrix.MSCALE_Y]
                                + " TX " + matrixValues[Matrix.MTRANS_X] + " TY " + matrixValues[Matrix.MTRANS_Y]);

                    invalidate();
                    break;
                }


                default:
                    break;
                }

                invalidate();
                break;
            }
            // Ends the stroke at the last accepted point and drops it if the finger never passed
            // the move threshold, as in taps and pure zooms.
            case MotionEvent.ACTION_UP: {
            currentPath.lineTo(lastX, lastY);
            currentPath.setLastPoint(lastX, lastY);
            if (!hasMoved && undoPaths.size() > 0){
                undoPaths.remove(undoPaths.size() - 1);
            }
            // A fresh path keeps the stored stroke from changing during later gestures.
            this.currentPath = new Path();
            ((EraserActivity) this.listener).updateUndoRedoState(this.undoPaths.size(), this.redoPaths.size());
            invalidate();
            // Commits the overlay; the next stroke starts from this state.
            backupBitmap = Bitmap.createBitmap(bitmap);
            hasMoved = false;
            touchMode = TouchMode.NONE;
            break;
        }
    }
        return true;
}

    /**
     * Cuts the painted area out of imageBitmap with a soft edge and returns it, first making
     * imageBitmap mutable. Every non-transparent overlay pixel becomes opaque grey, and the
     * overlay is then stretched, so afterwards bitmap holds this grey mask instead of the overlay.
     */
    public Bitmap getBMRS() {

        if (!imageBitmap.isMutable()){
            imageBitmap = imageBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }

        Canvas canvas = new Canvas(imageBitmap);

        // The overlay is read and rewritten in place, so bitmap must be mutable.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0,0,bitmap.getWidth(), bitmap.getHeight());
        for (int i = 0; i < pixels.length; i++){
            if (pixels[i] != 0){
                pixels[i] = Color.GRAY;
            }
        }
        bitmap.setPixels(pixels, 0, bitmap.getWidth(), 0,0,bitmap.getWidth(), bitmap.getHeight());

        bitmap = Bitmap.createScaledBitmap(bitmap, (int) ((int) this.imageWidth + 16.0F), (int) (this.imageHeight + 16.0F), true);

        Paint paintLW = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintLW.setDither(true);

        int margin = 8;
        paintLW.setMaskFilter(new BlurMaskFilter(margin, BlurMaskFilter.Blur.NORMAL));
        paintLW.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // Blurred by 8 pixels, the mask's alpha is removed from imageBitmap with DST_OUT, leaving
        // feathered holes. Stretched by 16 and drawn at -8, an overlay spanning the image maps x=0
        // to -8 and x=imageWidth to imageWidth+8.
        canvas.drawBitmap(bitmap.extractAlpha(), -margin, -margin, paintLW);


        return imageBitmap;
    }
    /**
     * Integer arithmetic: size 50 on a 1080-pixel-wide screen gives 54000/500 = 108, plus 5, so
     * 113.
     */
    public void setStrokeWidth(int size) {
        this.strokeWidth = (int) (float) (size * displayMetrics.widthPixels / 500) + 5;
        invalidate();
    }

    /**
     * Read whenever strokes are painted, in onDraw and in redraw, so it also applies to strokes
     * already recorded.
     */
    public void setColorPaint(int color) {

        paintColor = color;

    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setDelete(boolean delete) {
        this.deleteMode = delete;
    }

    public int getNewH() {
        return this.newHeight;
    }

    public int getNewW() {
        return this.newWidth;
    }
}

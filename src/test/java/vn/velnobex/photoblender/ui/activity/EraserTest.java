/*
 * Exercises the eraser screen of the eraser library under Robolectric with native graphics. It
 * covers opening the screen from the editor and handing its erased picture back, brush size and
 * offset, undo and redo, recover mode, and fitting of wide and tall pictures. It also covers the
 * pinch zoom limits, automatic masking of a plain background, and the back confirmation. Pictures
 * travel through EraserActivity's static fields, so openEraser resets them before each build.
 * stroke and the zoom test send synthetic MotionEvents straight to PaintView, and values reads its
 * baseMatrix so touch points can be placed on the fitted picture.
 */
package vn.velnobex.photoblender.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.model.layer.PhotoLayer;
import pomcoongvideo.photoblender.pro.R;
import vn.velnobex.eraserlibrary.EraserActivity;
import vn.velnobex.eraserlibrary.removewithpaint.PaintView;
import vn.velnobex.photoblender.Photos;
import vn.velnobex.photoblender.Waits;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraserTest {
    /**
     * The input goes in through the static originalBitmap, and savedBitmap is cleared so a bitmap
     * left by an earlier test is not reused; idling after setup lets posted layout and fitting
     * finish before the caller reads sizes.
     */
    static EraserActivity openEraser(Bitmap picture) {
        Photos.measureScreen(RuntimeEnvironment.getApplication());
        EraserActivity.originalBitmap = picture;
        EraserActivity.savedBitmap = null;
        EraserActivity eraser = Robolectric.buildActivity(EraserActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(eraser).setIsTaskRoot(false); // the editor started it
        return eraser;
    }

    /** A one-finger stroke across the picture, then the screen redraws. */
    static void stroke(PaintView view, float fromX, float toX, float y) {
        // Every event shares one down time; moves step 10 px from fromX + 10 up to toX, so a
        // stroke from 20 to 200 sends 18 moves.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (float x = fromX + 10; x <= toX; x += 10) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, x, y, 0));
            // After each move the view draws into a throwaway bitmap of its own size, so drawing
            // is interleaved with the moves as it would be on a device.
            view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, toX, y, 0));
    }

    /**
     * Of the nine entries, MTRANS_X and MTRANS_Y give the fitted picture's left and top in view
     * pixels, and MSCALE_X gives its zoom.
     */
    static float[] values(PaintView view) {
        float[] values = new float[9];
        view.baseMatrix.getValues(values);
        return values;
    }

    @Test
    public void theEraserOpensFromTheEditorAndItsErasedPictureComesBack() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        BlenderActivity editor = BlenderActivityTest.openEditor(Photos.photo(app, "layer.png", 200, 200, Color.RED));
        PhotoLayer layer = editor.layers.get(0);
        float[] centre = layer.sticker.getMappedCenter();
        // The layer must be selected first; reselecting the eraser tab then starts EraserActivity,
        // and the captured intent is replayed into a new controller.
        LayersTest.tap(editor.imgSticker, centre[0], centre[1]);
        editor.tabLayout.getTabAt(0).select(); // reselecting the eraser tab opens it
        Intent open = shadowOf(editor).getNextStartedActivity();
        assertEquals(EraserActivity.class.getName(), open.getComponent().getClassName());

        EraserActivity eraser = Robolectric.buildActivity(EraserActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PaintView paint = eraser.paintView;
        eraser.sizeSeekBar.setProgress(100); // a wide brush
        float[] fit = values(paint);
        // The finger goes offsetY below the target row, because the brush marks that far above the
        // touch; the mark then lands at three quarters of the fitted height.
        float y = fit[Matrix.MTRANS_Y] + paint.newHeight * 0.75f + paint.offsetY;
        // The stroke spans the picture's width, leaving 20 px at each side.
        stroke(paint, fit[Matrix.MTRANS_X] + 20, fit[Matrix.MTRANS_X] + paint.newWidth - 20, y);
        // One stroke makes one undo entry: the count label reads 1, undo is enabled, and redo
        // stays disabled because nothing has been undone.
        assertEquals(1, paint.undoPaths.size());
        assertEquals("1", eraser.undoCountText.getText().toString());
        assertTrue(eraser.undoIcon.isEnabled());
        assertFalse(eraser.redoIcon.isEnabled());
        // The view's bitmap is a mask at fitted size: the stroked row holds red_alpha, while the
        // quarter-height row was never touched and stays 0.
        assertEquals(app.getColor(R.color.red_alpha), paint.getBitmap().getPixel(paint.newWidth / 2, (int) (paint.newHeight * 0.75f)));
        assertEquals(0, paint.getBitmap().getPixel(paint.newWidth / 2, paint.newHeight / 4));

        // OK finishes and puts the cut-out in the static resultBitmap at the source's 200x200
        // size; row 154 lies in the brush band around 150 (three quarters of 200) and is
        // transparent, while row 40 stays opaque.
        eraser.findViewById(R.id.ok_icon_eraser).performClick();
        assertTrue(eraser.isFinishing());
        Bitmap erased = EraserActivity.resultBitmap;
        assertEquals(0, Color.alpha(erased.getPixel(100, 154)));
        assertEquals(255, Color.alpha(erased.getPixel(150, 40)));
        // Opacity set before the result arrives has to survive it: the layer keeps alpha 150,
        // takes the erased bitmap itself as sourceBitmap, and its blend and overlay bitmaps
        // reflect the mask.
        editor.sbOpacity.setProgress(150);
        shadowOf(editor).receiveResult(open, Activity.RESULT_OK, null);
        assertEquals(150, layer.sticker.getDrawable().getAlpha());
        assertSame(erased, layer.sourceBitmap);
        assertEquals(0, Color.alpha(layer.blendBitmap.getPixel(100, 154)));
        assertEquals(app.getColor(R.color.red_alpha), layer.overlayBitmap.getPixel(paint.newWidth / 2, (int) (paint.newHeight * 0.75f)));
    }

    @Test
    public void undoRedoBrushSizeOffsetAndRecoverMode() {
        EraserActivity eraser = openEraser(Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888));
        PaintView paint = eraser.paintView;
        int width = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        // a wide picture fills the width and is centred vertically
        assertEquals(paint.getWidth(), paint.newWidth);
        // A 300x100 picture keeps its 3:1 ratio, so newHeight is the view width divided by 3, and
        // the leftover height is split evenly above and below, within 1 px.
        assertEquals(paint.getWidth() / 3, paint.newHeight);
        assertEquals((paint.getHeight() - paint.newHeight) / 2f, values(paint)[Matrix.MTRANS_Y], 1);

        eraser.sizeSeekBar.setProgress(50);
        // Brush width is progress * screen width / 500 + 5 in integer arithmetic; with a width of
        // 1000 and progress 50 that gives 100 + 5 = 105.
        assertEquals(50 * width / 500 + 5, paint.strokeWidth);
        eraser.spaceSeekBar.setProgress(50);
        // The offset is 2 * progress * width / 500 + width / 10; with a width of 1000 and progress
        // 50 that gives 200 + 100 = 300.
        assertEquals(50 * 2 * width / 500 + width / 10, paint.offsetY);

        float y = values(paint)[Matrix.MTRANS_Y] + paint.newHeight / 2f + paint.offsetY;
        stroke(paint, 20, 200, y);
        stroke(paint, 20, 200, y);
        // After two strokes, undo moves one path to redoPaths and the redo label reads 1; redo
        // puts it back, the label returns to 0, and the redo button stops taking clicks.
        eraser.undoLayout.performClick();
        assertEquals(1, paint.undoPaths.size());
        assertEquals(1, paint.redoPaths.size());
        assertEquals("1", eraser.redoCountText.getText().toString());
        eraser.redoLayout.performClick();
        assertEquals(2, paint.undoPaths.size());
        assertEquals("0", eraser.redoCountText.getText().toString());
        assertFalse(eraser.redoLayout.isClickable());

        // Recover mode turns deleteMode off; the new stroke is stored with erase false, and on
        // this blank mask it leaves the middle-row pixel at 0.
        eraser.recoverRadio.setChecked(true);
        assertFalse(paint.deleteMode);
        stroke(paint, 20, 200, y);
        assertFalse(paint.undoPaths.get(2).erase);
        assertEquals(0, paint.getBitmap().getPixel(100, paint.newHeight / 2));

        // a tall picture fills the height and is centred across
        EraserActivity tall = openEraser(Bitmap.createBitmap(100, 1000, Bitmap.Config.ARGB_8888));
        // A 100x1000 picture fills the height, and the leftover width is split evenly on both
        // sides, within 1 px.
        assertEquals(tall.paintView.getHeight(), tall.paintView.newHeight);
        assertEquals((tall.paintView.getWidth() - tall.paintView.newWidth) / 2f, values(tall.paintView)[Matrix.MTRANS_X], 1);
    }

    @Test
    public void twoFingersZoomWithinHalfToThreeTimes() {
        // Each round pinches two fingers that start 40 px apart at x 140 and 180 to a spread of
        // 600 px (15 times) or 5 px (one eighth). Both are beyond the limits, so the scale must
        // end clamped at 3 and then 0.5.
        EraserActivity eraser = openEraser(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        PaintView paint = eraser.paintView;
        for (float spread : new float[]{600, 5}) {
            long now = SystemClock.uptimeMillis();
            MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
            fingers[1].id = 1;
            MotionEvent.PointerCoords[] start = {coords(140, 200), coords(180, 200)};
            MotionEvent.PointerCoords[] end = {coords(160 - spread / 2, 200), coords(160 + spread / 2, 200)};
            // Primary down, then a second pointer down at index 1, then one move of both pointers,
            // then the second pointer up, then the primary up; the pointer index is shifted into
            // the action bits.
            paint.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 140, 200, 0));
            paint.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, fingers, start, 0, 0, 1, 1, 0, 0, 0, 0));
            paint.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 2, fingers, end, 0, 0, 1, 1, 0, 0, 0, 0));
            paint.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, fingers, end, 0, 0, 1, 1, 0, 0, 0, 0));
            paint.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, end[0].x, 200, 0));
            float scale = values(paint)[Matrix.MSCALE_X];
            assertTrue(scale >= 0.5f && scale <= 3f);
            assertEquals(spread > 100 ? 3f : 0.5f, scale, 0.01f);
        }
    }

    /**
     * Builds one pointer's coordinates for the multi-pointer MotionEvent.obtain calls.
     */
    static MotionEvent.PointerCoords coords(float x, float y) {
        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        coords.x = x;
        coords.y = y;
        return coords;
    }

    @Test
    public void autoMasksThePlainBackgroundAndOkReturnsTheForeground() throws Exception {
        // A white 200x200 picture with a blue square from 50 to 150 gives a plain background
        // around one foreground shape.
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        new Canvas(picture).drawRect(50, 50, 150, 150, blue);
        EraserActivity eraser = openEraser(picture);
        PaintView paint = eraser.paintView;
        eraser.findViewById(R.id.auto_icon_eraser).performClick();
        // Masking runs in the background; the test waits until the recover radio is checked, which
        // the screen does once masking ends.
        assertTrue(Waits.idleUntil(() -> eraser.recoverRadio.isChecked()));
        // Integer ratio of fitted width to source width; a fitted width of 1000 gives 5, so source
        // point (10,10) is read at (50,50) in the mask.
        int scale = paint.newWidth / 200;
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.red_alpha), paint.getBitmap().getPixel(10 * scale, 10 * scale));
        assertEquals(0, Color.alpha(paint.getBitmap().getPixel(100 * scale, 100 * scale)));

        // The result drops the masked background entirely and keeps the blue square's pixels
        // unchanged.
        eraser.findViewById(R.id.ok_icon_eraser).performClick();
        assertEquals(0, Color.alpha(EraserActivity.resultBitmap.getPixel(10, 10)));
        assertEquals(Color.BLUE, EraserActivity.resultBitmap.getPixel(100, 100));
    }

    @Test
    public void backAsksBeforeLeavingAndOkWithNothingDoneLeaves() {
        // The negative button of the back dialog keeps the screen open; OK with no strokes then
        // finishes with RESULT_CANCELED.
        EraserActivity eraser = openEraser(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        eraser.findViewById(R.id.back_icon_eraser).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(eraser.isFinishing());
        eraser.findViewById(R.id.ok_icon_eraser).performClick();
        assertTrue(eraser.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(eraser).getResultCode());
    }
}

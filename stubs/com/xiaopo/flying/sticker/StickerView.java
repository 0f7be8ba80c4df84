// Stand-in for the sticker view library: a layer that draws its stickers, selects the one under a
// tap, drags it, and removes it through a delete icon at its corner when icons are shown.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {
    public static final int POSITION_CENTER = 1;
    public static final int POSITION_TOP = 2;
    public static final int POSITION_BOTTOM = 4;
    public static final int POSITION_LEFT = 8;
    public static final int POSITION_RIGHT = 16;

    private final List<Sticker> stickers = new ArrayList<>();
    private final List<Sticker> unplaced = new ArrayList<>();
    private final List<Integer> unplacedPositions = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private Sticker currentSticker;
    private OnStickerOperationListener listener;
    private boolean showIcons = true;
    private boolean locked;
    private boolean constrained;
    private boolean zoomInLimited;
    private boolean bringToFrontCurrentSticker;
    private boolean deleteIcon;
    private float scaleOriginal = 1f;
    private float downX, downY, lastX, lastY;
    private boolean moved;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3);
        borderPaint.setColor(Color.rgb(33, 150, 243));
        iconPaint.setColor(Color.RED);
        configDefaultIcons();
    }

    /**
     * Only three callbacks here; the library's listener also reports stickers being added,
     * dragged, zoomed, flipped and double-tapped.
     */
    public interface OnStickerOperationListener {
        void onStickerDeleted(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerTouchedDown(Sticker sticker);
    }

    /** Gives the selected sticker its delete icon (a new view has it too). */
    public void configDefaultIcons() {
        // Only sets a flag here. The library's defaults are delete, zoom and flip bitmap icons,
        // while this stub draws and handles just delete, as a red circle at the top-left corner.
        deleteIcon = true;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    public void setShowIcons(boolean showIcons) {
        this.showIcons = showIcons;
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setZoomInLimited(boolean zoomInLimited) {
        this.zoomInLimited = zoomInLimited;
    }

    public void setBringToFrontCurrentSticker(boolean bringToFront) {
        this.bringToFrontCurrentSticker = bringToFront;
    }

    /** A new sticker's size is its fit into this view divided by this value. */
    public void setScaleOriginal(float scaleOriginal) {
        this.scaleOriginal = scaleOriginal;
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    public void setCurrentSticker(Sticker sticker) {
        currentSticker = sticker;
        invalidate();
    }

    public StickerView addSticker(Sticker sticker, int position) {
        if (getWidth() > 0 && getHeight() > 0) place(sticker, position);
        else {
            unplaced.add(sticker);
            unplacedPositions.add(position);
        }
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
        return this;
    }

    private void place(Sticker sticker, int position) {
        float scale = Math.min((float) getWidth() / sticker.getWidth(), (float) getHeight() / sticker.getHeight()) / scaleOriginal;
        if (zoomInLimited) scale = Math.min(scale, Math.max((float) getWidth() / sticker.getWidth(), (float) getHeight() / sticker.getHeight()));
        float width = sticker.getWidth() * scale, height = sticker.getHeight() * scale;
        float x = (getWidth() - width) / 2, y = (getHeight() - height) / 2;
        if ((position & POSITION_TOP) != 0) y = 0;
        if ((position & POSITION_BOTTOM) != 0) y = getHeight() - height;
        if ((position & POSITION_LEFT) != 0) x = 0;
        if ((position & POSITION_RIGHT) != 0) x = getWidth() - width;
        sticker.matrix.setScale(scale, scale);
        sticker.matrix.postTranslate(x, y);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w == 0 || h == 0) return;
        for (int i = 0; i < unplaced.size(); i++) place(unplaced.get(i), unplacedPositions.get(i));
        unplaced.clear();
        unplacedPositions.clear();
    }

    /** Puts the given sticker in the current one's place, keeping its centre and on-screen width. */
    public boolean replace(Sticker sticker) {
        if (currentSticker == null || sticker == null) return false;
        if (sticker != currentSticker) {
            float[] center = currentSticker.getMappedCenter();
            float scale = currentSticker.getCurrentWidth() / sticker.getWidth();
            sticker.matrix.setScale(scale, scale);
            sticker.matrix.postRotate(currentSticker.getCurrentAngle());
            float[] newCenter = sticker.getMappedCenter();
            sticker.matrix.postTranslate(center[0] - newCenter[0], center[1] - newCenter[1]);
            stickers.set(stickers.indexOf(currentSticker), sticker);
            currentSticker = sticker;
        }
        invalidate();
        return true;
    }

    public boolean remove(Sticker sticker) {
        if (!stickers.remove(sticker)) return false;
        if (currentSticker == sticker) currentSticker = null;
        if (listener != null) listener.onStickerDeleted(sticker);
        invalidate();
        return true;
    }

    public void removeAllStickers() {
        stickers.clear();
        unplaced.clear();
        unplacedPositions.clear();
        currentSticker = null;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) sticker.draw(canvas);
        if (showIcons && !locked && currentSticker != null && stickers.contains(currentSticker)) {
            canvas.save();
            canvas.concat(currentSticker.matrix);
            canvas.drawRect(0, 0, currentSticker.getWidth(), currentSticker.getHeight(), borderPaint);
            canvas.restore();
            if (deleteIcon) {
                float[] corner = currentSticker.getMappedPosition();
                canvas.drawCircle(corner[0], corner[1], iconRadius(), iconPaint);
            }
        }
    }

    private float iconRadius() {
        return 12 * getResources().getDisplayMetrics().density;
    }

    private boolean onDeleteIcon(float x, float y) {
        if (!showIcons || !deleteIcon || currentSticker == null) return false;
        float[] corner = currentSticker.getMappedPosition();
        return Math.hypot(x - corner[0], y - corner[1]) <= iconRadius();
    }

    private Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) if (stickers.get(i).contains(x, y)) return stickers.get(i);
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Deletes on touch-down here; in the library the delete icon acts when the finger
                // lifts.
                if (onDeleteIcon(x, y)) {
                    remove(currentSticker);
                    return true;
                }
                Sticker touched = findSticker(x, y);
                if (touched == null) return false;
                currentSticker = touched;
                if (bringToFrontCurrentSticker) {
                    stickers.remove(touched);
                    stickers.add(touched);
                }
                downX = lastX = x;
                downY = lastY = y;
                moved = false;
                if (listener != null) listener.onStickerTouchedDown(touched);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (currentSticker == null) return false;
                if (Math.hypot(x - downX, y - downY) > touchSlop) moved = true;
                if (moved) {
                    currentSticker.matrix.postTranslate(x - lastX, y - lastY);
                    if (constrained) keepInside(currentSticker);
                    invalidate();
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved && currentSticker != null && listener != null) listener.onStickerClicked(currentSticker);
                return true;
            // Second-finger events land here and are ignored, so there is no pinch to zoom or
            // rotate as in the library.
            default:
                return true;
        }
    }

    private void keepInside(Sticker sticker) {
        float[] center = sticker.getMappedCenter();
        float dx = Math.max(0, Math.min(getWidth(), center[0])) - center[0];
        float dy = Math.max(0, Math.min(getHeight(), center[1])) - center[1];
        sticker.matrix.postTranslate(dx, dy);
    }
}

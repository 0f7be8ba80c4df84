// Stand-in for the sticker view library: a sticker that lays out its text over a sized drawable.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * Unlike the library's TextSticker, which starts with a transparent background drawable, this stub
 * starts with none, so getWidth and getHeight give 1 until setDrawable is called.
 */
public class TextSticker extends Sticker {
    private final Context context;
    private final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private Drawable drawable;
    public String text = "";
    public Typeface typeface;
    public int textColor;
    public float maxTextSize;
    public StaticLayout textLayout;

    public TextSticker(Context context) {
        this.context = context;
    }

    public TextPaint getTextPaint() {
        return textPaint;
    }

    public float convertSpToPx(float sp) {
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }

    /** The width and height the text needs at the paint's current size. */
    public int[] measureTextSize() {
        StaticLayout layout = buildLayout(Integer.MAX_VALUE / 2);
        float width = 0;
        for (int i = 0; i < layout.getLineCount(); i++) width = Math.max(width, layout.getLineWidth(i));
        return new int[]{Math.max(1, (int) Math.ceil(width)), Math.max(1, layout.getHeight())};
    }

    public TextSticker setDrawable(Drawable drawable) {
        this.drawable = drawable;
        drawable.setBounds(0, 0, getWidth(), getHeight());
        return this;
    }

    /** Lays the text out in the drawable's width, shrinking it until it fits the height. */
    public TextSticker resizeText() {
        float size = maxTextSize > 0 ? maxTextSize : textPaint.getTextSize();
        textPaint.setTextSize(size);
        textLayout = buildLayout(getWidth());
        while (textLayout.getHeight() > getHeight() && size > 1) {
            textPaint.setTextSize(--size);
            textLayout = buildLayout(getWidth());
        }
        return this;
    }

    private StaticLayout buildLayout(int width) {
        return StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, width)
                .setAlignment(Layout.Alignment.ALIGN_CENTER).setIncludePad(false).build();
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public int getWidth() {
        return drawable == null ? 1 : drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable == null ? 1 : drawable.getIntrinsicHeight();
    }

    @Override
    protected void drawContent(Canvas canvas) {
        if (drawable != null) drawable.draw(canvas);
        if (textLayout != null) textLayout.draw(canvas);
    }
}

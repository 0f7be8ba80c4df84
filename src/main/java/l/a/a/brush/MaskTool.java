/*
 * Bundles the bitmaps, rectangles, paints, a 3x3 matrix buffer and the scale factors used for mask
 * drawing. It starts with a white stroke paint of width 5 and a scale of 1 on both axes.
 */
package l.a.a.brush;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

public class MaskTool
{
	public Bitmap srcBitmap;
	public Bitmap dstBitmap;
	public Rect srcRect;
	public Rect dstRect;

	public Paint strokePaint;

	// Keeps only the destination pixels covered by the mask
	public Paint maskPaint;

	public float[] matrixValues;
	public float scaleX = 1.0f;
	public float scaleY = 1.0f;

	public MaskTool()
	{
		strokePaint = new Paint();
		strokePaint.setColor(Color.WHITE);
		strokePaint.setStrokeWidth(5.0f);

		maskPaint = new Paint();
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

		// Nine entries, the size that Matrix.getValues fills.
		matrixValues = new float[9];

		scaleX = 1.0f;
		scaleY = 1.0f;
	}
	
	/**
	 * dstRect must be set first, or this throws NullPointerException; the int width is widened to
	 * float.
	 */
	public float getWidth()
	{
		return dstRect.width();
	}
}

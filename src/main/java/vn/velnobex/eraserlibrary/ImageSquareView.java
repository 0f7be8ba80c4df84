/*
 * An image view measured as a square: it passes the height spec for both dimensions, so the width
 * follows the height.
 */
package vn.velnobex.eraserlibrary;

import androidx.appcompat.widget.AppCompatImageView;

import android.content.Context;
import android.util.AttributeSet;

public class ImageSquareView extends AppCompatImageView {
    public ImageSquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Measures as a square whose side follows the height
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, heightMeasureSpec);
    }
}

/*
 * An image view that passes its height spec as both the width and the height spec to the normal
 * measure, so its width always matches its height.
 */
package jalvovo.library.ad.widget;

import androidx.appcompat.widget.AppCompatImageView;

import android.content.Context;
import android.util.AttributeSet;

public class SquareByHeightImageView extends AppCompatImageView {
    public SquareByHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Measures as a square whose side follows the height
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, heightMeasureSpec);
    }
}

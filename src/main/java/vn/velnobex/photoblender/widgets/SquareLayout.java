/*
 * FrameLayout that passes its width spec as both measure specs, so the layout and its children are
 * measured as a square sized by the width.
 */
package vn.velnobex.photoblender.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareLayout extends FrameLayout {

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    // Height follows the width, keeping the layout square
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

}

/*
 * Button sized from ImageUtils screen values: the scale factor picks a divisor, and the width and
 * height are derived from it.
 */
package app.ui.widget;

import androidx.appcompat.widget.AppCompatButton;

import android.content.Context;
import android.widget.LinearLayout;

import app.eraser.segmentation.ImageUtils;

public class StyledButton extends AppCompatButton {
    public StyledButton(Context context) {
        super(context, null);
        int i;
        double d = ImageUtils.scaleFactor;
        // Example: scaleFactor 7.5 gives i = 18, so with maxWidth 1080 and maxHeight 1920 the size
        // is 4320/18 = 240 by 1920/18 = 106 after integer division.
        if (d < 6.0d) {
            i = 16;
        } else if (d < 9.0d) {
            i = 18;
        } else {
            i = 24;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(((ImageUtils.maxWidth * 4) / i), ImageUtils.maxHeight / i);
        layoutParams.leftMargin = 20;
        layoutParams.setMarginEnd(40);
        // Gravity.CENTER
        setGravity(17);
        setLayoutParams(layoutParams);
        // -1 is opaque white.
        setTextColor(-1);
        setSingleLine(true);
        setAllCaps(false);
        setTextSize(16.0f);
        // 0 is fully transparent, so only the text shows.
        setBackgroundColor(0);
        setTextColor(-1);
    }
}

// Stand-in for the Toasty library: toasts that show the given text on a coloured background.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Success and warning pass a null icon here, so, unlike the library, which shows its own icon when
 * withIcon is true, these toasts never show one.
 */
public class Toasty {
    private static final int SUCCESS_COLOR = Color.parseColor("#388E3C");
    private static final int WARNING_COLOR = Color.parseColor("#FFA900");

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, null, SUCCESS_COLOR, Color.WHITE, duration, withIcon, true);
    }

    public static Toast warning(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, null, WARNING_COLOR, Color.BLACK, duration, withIcon, true);
    }

    public static Toast custom(Context context, CharSequence message, Drawable icon, int tintColor, int textColor,
                               int duration, boolean withIcon, boolean shouldTint) {
        Toast toast = Toast.makeText(context, message, duration);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setBackground(new ColorDrawable(shouldTint ? tintColor : Color.DKGRAY));
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(textColor);
        if (withIcon && icon != null) text.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        layout.addView(text);
        toast.setView(layout);
        return toast;
    }
}

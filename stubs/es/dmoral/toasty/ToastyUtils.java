// Stand-in for the Toasty library: its colour lookup.
package es.dmoral.toasty;

import android.content.Context;

public final class ToastyUtils {
    public static int getColor(Context context, int colorRes) {
        return context.getColor(colorRes);
    }
}

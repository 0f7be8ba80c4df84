/*
 * Stateless static helpers: inflate a layout with the parent's context, join three strings, start
 * a StringBuilder and log a message with an int under a tag.
 */
package app.util;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Small shared helpers: item inflation, string joins and value logging.
 */
public final class ViewInflater {
    /**
     * Only the parent's Context is used; root and attachToRoot pass straight through, and adapters
     * pass the parent and false.
     */
    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static StringBuilder startBuilder(String start) {
        return new StringBuilder(start);
    }

    public static void logValue(String message, int value, String tag) {
        Log.d(tag, message + value);
    }
}

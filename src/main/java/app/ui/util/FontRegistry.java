/*
 * Two static lists, colors as ints and typefaces, shared by the whole process.
 */
package app.ui.util;

import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

public class FontRegistry {
    public static final List<Integer> colors = new ArrayList<>();
    public static final List<Typeface> typefaces = new ArrayList<>();
}

/*
 * Runs the Application's onCreate again on emptied FontRegistry lists and checks the palette and
 * typeface lists it fills.
 */
package vn.velnobex.photoblender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.util.FontRegistry;
import pomcoongvideo.photoblender.pro.R;

@RunWith(RobolectricTestRunner.class)
public class PhotoBlenderApplicationTest {
    @Test
    public void startFillsPaletteAndTypefaces() {
        // The lists are process-wide and Robolectric starts the Application for every test: start afresh.
        FontRegistry.colors.clear();
        FontRegistry.typefaces.clear();
        RuntimeEnvironment.getApplication().onCreate();
        int[] palette = {R.color.colorlist1, R.color.colorlist2, R.color.colorlist3, R.color.colorlist4,
                R.color.colorlist5, R.color.colorlist6, R.color.colorlist7, R.color.colorlist8,
                R.color.colorlist9, R.color.colorlist10, R.color.colorlist11, R.color.colorlist12};
        // Exactly twelve ids, each compared by position, since adapters build their swatches by
        // index.
        assertEquals(12, FontRegistry.colors.size());
        for (int i = 0; i < palette.length; i++) assertEquals(palette[i], (int) FontRegistry.colors.get(i));
        // Thirty typefaces. Index 0 is the system monospace face, each entry from index 3 on must
        // be non-null, and indices 1 and 2 are not checked.
        assertEquals(30, FontRegistry.typefaces.size());
        assertEquals(Typeface.MONOSPACE, FontRegistry.typefaces.get(0));
        for (int i = 3; i < 30; i++) assertNotNull(FontRegistry.typefaces.get(i));
    }
}

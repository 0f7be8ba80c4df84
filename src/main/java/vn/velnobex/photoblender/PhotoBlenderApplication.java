/*
 * Fills the shared FontRegistry lists when the application process starts, before any activity is
 * created, so later screens can pick styles by list position. Twelve color resource ids go in
 * first, in order. Then come three built-in typefaces and twenty-seven typefaces loaded from
 * bundled font assets.
 */
package vn.velnobex.photoblender;

import android.app.Application;
import android.graphics.Typeface;

import app.ui.util.FontRegistry;

import pomcoongvideo.photoblender.pro.R;

public class PhotoBlenderApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        FontRegistry.colors.add(R.color.colorlist1);
        FontRegistry.colors.add(R.color.colorlist2);
        FontRegistry.colors.add(R.color.colorlist3);
        FontRegistry.colors.add(R.color.colorlist4);
        FontRegistry.colors.add(R.color.colorlist5);
        FontRegistry.colors.add(R.color.colorlist6);
        FontRegistry.colors.add(R.color.colorlist7);
        FontRegistry.colors.add(R.color.colorlist8);
        FontRegistry.colors.add(R.color.colorlist9);
        FontRegistry.colors.add(R.color.colorlist10);
        FontRegistry.colors.add(R.color.colorlist11);
        FontRegistry.colors.add(R.color.colorlist12);
        FontRegistry.typefaces.add(Typeface.MONOSPACE);
        FontRegistry.typefaces.add(Typeface.SERIF);
        FontRegistry.typefaces.add(Typeface.DEFAULT_BOLD);
        // Loads fonts/1.ttf through fonts/27.ttf in order. Because the three built-in faces are
        // added first, asset i sits at list index i + 2 when the list starts empty; for example,
        // fonts/1.ttf lands at index 3.
        for (int i = 1; i <= 27; i++)
            FontRegistry.typefaces.add(Typeface.createFromAsset(getAssets(), "fonts/" + i + ".ttf"));
    }
}

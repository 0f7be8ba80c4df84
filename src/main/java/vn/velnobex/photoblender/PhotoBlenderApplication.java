package vn.velnobex.photoblender;

import android.app.Application;
import android.graphics.Typeface;

import app.photo.blender.data.DefaultResources;

import pomcoongvideo.photoblender.pro.R;

public class PhotoBlenderApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Runs once per process, before any activity. The shared lists are only appended to, so
        // their order follows the order of these calls.
        DefaultResources.colors.add(R.color.colorlist1);
        DefaultResources.colors.add(R.color.colorlist2);
        DefaultResources.colors.add(R.color.colorlist3);
        DefaultResources.colors.add(R.color.colorlist4);
        DefaultResources.colors.add(R.color.colorlist5);
        DefaultResources.colors.add(R.color.colorlist6);
        DefaultResources.colors.add(R.color.colorlist7);
        DefaultResources.colors.add(R.color.colorlist8);
        DefaultResources.colors.add(R.color.colorlist9);
        DefaultResources.colors.add(R.color.colorlist10);
        DefaultResources.colors.add(R.color.colorlist11);
        DefaultResources.colors.add(R.color.colorlist12);
        DefaultResources.typefaces.add(Typeface.MONOSPACE);
        DefaultResources.typefaces.add(Typeface.SERIF);
        DefaultResources.typefaces.add(Typeface.DEFAULT_BOLD);
        // Bundled faces are appended after the three built-in ones, so list index 3 holds
        // fonts/1.ttf and index 29 holds fonts/27.ttf. All 27 files must exist in assets.
        for (int i = 1; i <= 27; i++)
            DefaultResources.typefaces.add(Typeface.createFromAsset(getAssets(), "fonts/" + i + ".ttf"));
    }
}

package vn.velnobex.photoblender;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.util.DisplayMetrics;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.eraser.segmentation.ImageUtils;

/** Test photos written to the app's files, the phone's storage, and the screen sizes the home screen sets. */
public final class Photos {
    /** The phone's shared storage, where saved images go (getExternalMediaDirs). */
    public static void mountStorage() {
        ShadowEnvironment.addExternalDir("storage");
    }

    public static void measureScreen(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        ImageUtils.maxWidth = metrics.widthPixels;
        ImageUtils.maxHeight = metrics.heightPixels;
        ImageUtils.scaleFactor = 5;
    }

    /** A PNG of the given colour with a black square in its top-left quarter. */
    public static Uri photo(Context context, String name, int width, int height, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        Paint black = new Paint();
        black.setColor(Color.BLACK);
        new Canvas(bitmap).drawRect(0, 0, width / 2f, height / 2f, black);
        File file = new File(context.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }
}

/*
 * Robolectric tests with native graphics, so PNG and JPEG files really decode, for
 * ImageUtils.loadRotatedBitmap and ImageUtils.deleteRecursive. The first test checks power-of-two
 * down-sampling against the static maxWidth and maxHeight, the turn an EXIF tag asks for, and a
 * file that is not an image. The second deletes a nested folder, then checks the calls that have
 * nothing to delete.
 */
package app.eraser.segmentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import vn.velnobex.photoblender.Photos;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageUtilsTest {
    @Test
    public void loadRotatedBitmapSamplesDownByPowersOfTwoAndTurnsByExif() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // loadRotatedBitmap reads these statics, so they are set before the first load.
        ImageUtils.maxWidth = 400;
        ImageUtils.maxHeight = 400;
        // 1600x1200 for at least 200x200: sample 4 gives 400x300, sample 8 would be too small
        Bitmap sampled = ImageUtils.loadRotatedBitmap(Photos.photo(context, "big.png", 1600, 1200, Color.GREEN), context);
        assertEquals(400, sampled.getWidth());
        assertEquals(300, sampled.getHeight());

        // A solid 300x100 JPEG, later tagged ROTATE_90, must load as 100x300, because the quarter
        // turn swaps width and height.
        Bitmap source = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        File file = new File(context.getFilesDir(), "turned.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            source.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The tag is written into the already saved file, so the pixels stay landscape and only
        // the tag asks for the turn.
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        Bitmap turned = ImageUtils.loadRotatedBitmap(Uri.fromFile(file), context);
        assertEquals(100, turned.getWidth());
        assertEquals(300, turned.getHeight());

        File text = new File(context.getFilesDir(), "notes.jpg");
        Files.write(text.toPath(), "no picture".getBytes());
        // Text under a .jpg name does not decode, and the load gives null instead of throwing.
        assertNull(ImageUtils.loadRotatedBitmap(Uri.fromFile(text), context));
    }

    @Test
    public void deleteRecursiveRemovesAFolderWithItsFiles() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cache filter");
        new File(dir, "inner").mkdirs();
        new File(dir, "a.jpg").createNewFile();
        new File(dir, "inner/b.jpg").createNewFile();
        assertTrue(ImageUtils.deleteRecursive(dir));
        assertFalse(dir.exists());
        // The second call finds no folder and the null call has nothing to delete; both return
        // false.
        assertFalse(ImageUtils.deleteRecursive(dir));
        assertFalse(ImageUtils.deleteRecursive(null));
    }
}

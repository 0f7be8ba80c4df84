/*
 * Drives the saved-photos collection screen end to end under Robolectric. It writes three small
 * JPEGs into the app's external media directory and opens the screen. It then checks the list
 * order, the open-on-tap intent, long-press selection, single and multiple sharing, and confirmed
 * deletion. A shadow of MediaScannerConnection answers each scan at once with a file uri, so the
 * share intents carry predictable stream uris. The steps build on each other: the selection
 * started by the long press carries into the later share and delete checks.
 */
package vn.velnobex.photoblender.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import app.eraser.segmentation.ImageUtils;
import pomcoongvideo.photoblender.pro.R;
import vn.velnobex.photoblender.Photos;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CollectionActivityTest.MediaScanner.class)
public class CollectionActivityTest {
    /** The phone's media scanner: every scanned file gets its content uri. */
    @Implements(MediaScannerConnection.class)
    public static class MediaScanner {
        /**
         * Replaces the static scanFile and completes synchronously on the calling thread. It calls
         * the listener once per path with Uri.fromFile of that path, and does nothing when no
         * listener is passed.
         */
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                       MediaScannerConnection.OnScanCompletedListener callback) {
            for (String path : paths) if (callback != null) callback.onScanCompleted(path, Uri.fromFile(new File(path)));
        }
    }

    /**
     * Idles the main looper first so pending layout and binding run; without that,
     * findViewHolderForAdapterPosition can return null for a cell not yet bound, and the chained
     * call throws.
     */
    static View cell(RecyclerView grid, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.img_collection);
    }

    @Test
    public void collectionListsNewestFirstOpensSelectsSharesAndDeletes() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Photos.measureScreen(app);
        Photos.mountStorage();
        File dir = app.getExternalMediaDirs()[0];
        for (File earlier : dir.listFiles()) earlier.delete(); // the storage outlives each test
        String[] saved = new String[3];
        // The stamps are written out of order, so the expected list order cannot come from the
        // order of writing.
        for (long time : new long[]{1700000000002L, 1700000000003L, 1700000000001L}) {
            File file = new File(dir, time + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            // The index is the distance from the largest stamp: stamp 3 goes to slot 0, stamp 2 to
            // slot 1 and stamp 1 to slot 2, so saved holds the paths newest first, which is the
            // order the adapter must show.
            saved[(int) (1700000000003L - time)] = file.getAbsolutePath();
        }
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        assertEquals(Arrays.asList(saved), activity.collectionAdapter.paths);

        // With nothing selected, share shows a toast and starts no activity.
        activity.findViewById(R.id.btn_share_collection).performClick();
        assertEquals("Please choose Image", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(activity).peekNextStartedActivity() == null);

        RecyclerView grid = activity.findViewById(R.id.rcl_collection);
        // A plain tap while nothing is selected opens the picture; the started intent carries its
        // path under "path image", and ImageUtils.photoPath is set to the same path.
        cell(grid, 0).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(saved[0], open.getStringExtra("path image"));
        assertEquals(saved[0], ImageUtils.photoPath);

        // one selected file is shared alone
        cell(grid, 2).performLongClick();
        // The long press on cell 2 began a selection. Share wraps an ACTION_SEND intent in a
        // chooser, so the real intent is read from EXTRA_INTENT, and its stream is the file uri
        // from the scanner shadow.
        activity.findViewById(R.id.btn_share_collection).performClick();
        Intent single = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, single.getAction());
        assertEquals(Uri.fromFile(new File(saved[2])), single.getParcelableExtra(Intent.EXTRA_STREAM));

        // a tap while selecting adds to the selection; several files go together
        cell(grid, 1).performClick();
        // During selection a tap adds the cell instead of opening it, leaving saved[2] and
        // saved[1] selected.
        assertEquals(2, activity.selectedPaths.size());
        activity.findViewById(R.id.btn_share_collection).performClick();
        Intent several = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // With more than one path the action becomes ACTION_SEND_MULTIPLE, and the uris travel as
        // a list.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, several.getAction());
        assertEquals(2, ((ArrayList<?>) several.getParcelableArrayListExtra(Intent.EXTRA_STREAM)).size());

        // Delete asks first; the positive button confirms it, and idling lets the deletion and the
        // list refresh run before the checks.
        activity.findViewById(R.id.btn_delete_collection).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(saved[1]).exists());
        assertFalse(new File(saved[2]).exists());
        assertTrue(new File(saved[0]).exists());
        // Only the unselected file is left, both on disk and in the adapter, and the selection is
        // emptied.
        assertEquals(Arrays.asList(saved[0]), activity.collectionAdapter.paths);
        assertEquals(0, activity.selectedPaths.size());

        // With the selection empty, delete falls back to the same toast as share.
        activity.findViewById(R.id.btn_delete_collection).performClick();
        assertEquals("Please choose Image", ShadowToast.getTextOfLatestToast());
    }
}

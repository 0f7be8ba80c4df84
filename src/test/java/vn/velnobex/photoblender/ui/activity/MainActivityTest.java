/*
 * Robolectric tests drive the home screen, MainActivity, through real clicks, back presses and
 * permission callbacks, then inspect the intents it starts, the dialogs it shows and the shared
 * preferences it writes. The create flow goes through ChooseDialogFragment, which is found by its
 * tag after the main looper idles. The camera path needs a storage permission, and the tests feed
 * grant and deny results back by hand. The promo list either comes live from StandInServer or from
 * the JSON that saveResponse caches in the "RESPONDE" preferences. Back presses alternate between
 * the rating prompt and the promo dialog.
 */
package vn.velnobex.photoblender.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

import app.apps.dialog.AppPromoDialog;
import app.rating.RatingDialog;
import editor.dialog.ChooseDialogFragment;
import pomcoongvideo.photoblender.pro.R;
import server.StandInServer;
import vn.velnobex.photoblender.Waits;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Copies apps.json from the server's data directory into the "RESPONDE" preferences under the
     * same key. commit() writes before returning, so an activity built right after sees the list
     * without any server running. RatingAndSettingsTest reuses this.
     */
    static void saveResponse() throws Exception {
        String apps = new String(Files.readAllBytes(new File(StandInServer.DATA_DIR, "apps.json").toPath()));
        RuntimeEnvironment.getApplication().getSharedPreferences("RESPONDE", 0).edit().putString("RESPONDE", apps).commit();
    }

    @Test
    public void homeScreenOpensWithItsButtonsAndVersion() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each of the five home buttons must be in the inflated layout.
        for (int id : new int[]{R.id.btn_create, R.id.btn_collection, R.id.btn_AD, R.id.btn_setting, R.id.bt_vote}) {
            assertNotNull(activity.findViewById(id));
        }
        assertEquals("Version 1.0", ((TextView) activity.findViewById(R.id.tv_version_name)).getText().toString());
    }

    @Test
    public void createPicksAPhotoByCameraOrGalleryBehindThePermissionAndOpensTheEditor() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Registers an app for ACTION_IMAGE_CAPTURE, so a lookup for a camera handler on the
        // Robolectric package manager finds one.
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "camera.example";
        cameraApp.activityInfo.name = "camera.example.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE};

        activity.findViewById(R.id.btn_create).performClick();
        // The dialog fragment is committed asynchronously, so the looper must run before
        // findFragmentByTag can return it.
        shadowOf(Looper.getMainLooper()).idle();
        ChooseDialogFragment choose = (ChooseDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Dialog Fragment");
        choose.cameraButton.performClick();
        // Storage is not granted yet, so the camera button requests it, and the request carries
        // code 66.
        assertEquals(66, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Clears earlier starts so that the next started activity is the one the grant triggers.
        shadowOf(activity).clearNextStartedActivities();
        // Feeds a grant back with the same code 66, which starts the camera intent.
        activity.onRequestPermissionsResult(66, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent camera = shadowOf(activity).getNextStartedActivity();
        // The "output" extra is where the camera writes the photo, and it must come from this
        // app's file provider.
        Uri output = camera.getParcelableExtra("output");
        assertEquals(app.getPackageName() + ".fileprovider", output.getAuthority());
        // The result carries no data, so the editor must reuse the output Uri chosen before the
        // camera opened.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(BlenderActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(output, editor.getParcelableExtra("key_photo"));

        // With the permission already granted, the gallery button starts ACTION_PICK directly and
        // requests nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        activity.findViewById(R.id.btn_create).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((ChooseDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Dialog Fragment")).galleryButton.performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // A picked photo's Uri is handed to the editor under "key_photo".
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(photo, shadowOf(activity).getNextStartedActivity().getParcelableExtra("key_photo"));

        shadowOf(activity).clearNextStartedActivities();
        // A denial under code 33 shows an AlertDialog whose positive button leads to this app's
        // details page in system settings.
        activity.onRequestPermissionsResult(33, storage, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog denied = (AlertDialog) ShadowDialog.getLatestDialog();
        denied.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void promoListComesFromTheBroadcastServerAndATapOpensTheStore() throws Exception {
        // The server is stopped in finally, so a failed assertion still frees it for later tests.
        StandInServer server = StandInServer.start();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.recyclerview_list_tools);
            // Four rows must be bound, and the last row's icon must have loaded asynchronously,
            // before the list is checked.
            assertTrue(Waits.idleUntil(() -> list.getChildCount() == 4
                    && ((ImageView) list.getChildAt(3).findViewById(R.id.iv_icon)).getDrawable() != null));
            // the http entry is dropped, non-zero priorities come first in priority order
            assertEquals("Collage Maker", activity.items.get(0).name);
            assertEquals("Video Editor", activity.items.get(3).name);
            // The fetched response is cached, which is what saveResponse imitates.
            assertNotNull(activity.getSharedPreferences("RESPONDE", 0).getString("RESPONDE", null));

            // Tapping a row opens the store page of that row's package.
            list.getChildAt(3).findViewById(R.id.layout_item).performClick();
            Intent store = shadowOf(activity).getNextStartedActivity();
            assertEquals("market://details?id=studio.example.video", store.getDataString());

            // with no store app the crash reporter stand-in records the failure
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
            list.getChildAt(0).findViewById(R.id.layout_item).performClick();
            assertTrue(ShadowLog.getLogsForTag("Crashlytics").stream()
                    .anyMatch(log -> log.msg.equals("marketUriGooglePlay = market://details?id=studio.example.collage")));
        } finally {
            server.stop();
        }
    }

    @Test
    public void backShowsTheRatingPromptFirstThenThePromoDialog() throws Exception {
        // The promo dialog is filled from the cached response, so no server is needed here.
        saveResponse();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first back press shows the rating prompt, not the promo.
        activity.onBackPressed();
        assertTrue(activity.voteDialog.isShowing());
        activity.voteDialog.dismiss();

        // Once the prompt is dismissed, the next press shows the promo dialog.
        activity.onBackPressed();
        AppPromoDialog promo = activity.moreAppDialog;
        assertTrue(promo.isShowing());
        GridView grid = promo.findViewById(R.id.gv_listapp);
        // The first grid cell carries the first-place badge, and the fourth carries a
        // BitmapDrawable with no bitmap, so no badge shows past the top places checked.
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals(R.drawable.ic_1st, shadowOf(((ImageView) first.findViewById(R.id.iv_order)).getDrawable()).getCreatedFromResId());
        View fourth = grid.getAdapter().getView(3, null, grid);
        assertNull(((BitmapDrawable) ((ImageView) fourth.findViewById(R.id.iv_order)).getDrawable()).getBitmap());

        // The watch button opens the more-apps store URL from resources and closes the dialog.
        promo.findViewById(R.id.bt_watch).performClick();
        assertEquals(activity.getString(R.string.market_url_more_app), shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(promo.isShowing());

        // The third press is not checked; the fourth brings the rating prompt back.
        activity.onBackPressed();
        activity.onBackPressed();
        assertTrue(activity.voteDialog.isShowing()); // the 4th press prompts again
        activity.voteDialog.dismiss();
        // After that prompt, a press shows the promo again. Close only hides it, and the activity
        // keeps running.
        activity.onBackPressed();
        activity.moreAppDialog.findViewById(R.id.bt_close).performClick();
        assertFalse(activity.moreAppDialog.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // Exit in the promo dialog finishes the activity.
        activity.moreAppDialog.findViewById(R.id.bt_exit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRatingOfFourOrMoreFromHomeTurnsThePromptOff() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SharedPreferences prefs = activity.getSharedPreferences("VOTEAPP", Context.MODE_PRIVATE);
        // Seeds the "VOTEAPP" counter with 3 before the rating dialog opens from the vote button.
        prefs.edit().putInt("VOTEAPP", 3).commit();
        activity.findViewById(R.id.bt_vote).performClick();
        RatingDialog dialog = activity.voteDialog;
        dialog.findViewById(R.id.imgStar4).performClick();
        dialog.findViewById(R.id.btnVote).performClick();
        // Four stars plus Vote store -1, and the next back press leaves it there.
        assertEquals(-1, prefs.getInt("VOTEAPP", 0));
        activity.onBackPressed();
        assertEquals(-1, prefs.getInt("VOTEAPP", 0));
        // With the prompt turned off, back goes straight to the promo dialog.
        assertTrue(activity.moreAppDialog.isShowing());
    }
}

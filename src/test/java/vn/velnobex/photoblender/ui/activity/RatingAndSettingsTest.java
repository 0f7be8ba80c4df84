/*
 * Tests the rating dialog opened from SettingActivity, the settings rows, and the more-apps list
 * activity. The dialog's face image and button label follow the star picked, and the choice is
 * stored in "VOTE" preferences. Its quit button updates a string counter in "COUNT" preferences.
 * The settings rows start mail, share and store intents. The more-apps list is filled only from
 * the response cached by MainActivityTest.saveResponse. The NativeHeap shadow gives the Debug heap
 * calls non-zero sizes for every test in the class.
 */
package vn.velnobex.photoblender.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Debug;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import app.rating.RatingDialog;
import jalvovo.library.ad.activities.JalvoVoListAdsActivity;
import pomcoongvideo.photoblender.pro.R;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RatingAndSettingsTest.NativeHeap.class)
public class RatingAndSettingsTest {
    /** A phone's native heap is never empty; the feedback mail divides by its size. */
    @Implements(Debug.class)
    public static class NativeHeap {
        @Implementation
        protected static long getNativeHeapSize() {
            // 64L << 20 is 67,108,864 bytes, which is 64 MiB.
            return 64L << 20;
        }

        @Implementation
        protected static long getNativeHeapFreeSize() {
            // 16 MiB free, a quarter of the reported heap.
            return 16L << 20;
        }
    }

    @Test
    public void starsSwitchTheFaceAndTheVoteButton() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.layout_vote).performClick();
        RatingDialog dialog = activity.voteDialog;
        assertTrue(dialog.isShowing());
        // Two stars show the very sad face, hide the good one and change the button label to "Tell
        // us why".
        dialog.findViewById(R.id.imgStar2).performClick();
        assertEquals(View.VISIBLE, dialog.stateSoSadImage.getVisibility());
        assertEquals(View.GONE, dialog.stateGoodImage.getVisibility());
        assertEquals("Tell us why", ((Button) dialog.findViewById(R.id.btnVote)).getText().toString());
        dialog.findViewById(R.id.imgStar3).performClick();
        assertEquals(View.VISIBLE, dialog.stateSadImage.getVisibility());
        dialog.findViewById(R.id.imgStar4).performClick();
        assertEquals(View.VISIBLE, dialog.stateNormalImage.getVisibility());
        // From four stars the label reads "Vote" again.
        assertEquals("Vote", ((Button) dialog.findViewById(R.id.btnVote)).getText().toString());
        dialog.findViewById(R.id.imgStar5).performClick();
        assertEquals(View.VISIBLE, dialog.stateGoodImage.getVisibility());
    }

    @Test
    public void voteOpensTheStoreForGoodRatingsAndStoresSadOtherwise() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.layout_vote).performClick();
        // Voting with no star tapped opens this app's store page, stores "Good" and closes the
        // dialog.
        activity.voteDialog.findViewById(R.id.btnVote).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        assertEquals("Good", activity.getSharedPreferences("VOTE", 0).getString("KEY_VOTE", null));
        assertFalse(activity.voteDialog.isShowing());

        activity.findViewById(R.id.layout_vote).performClick();
        // One star makes Vote store "Sad" instead.
        activity.voteDialog.findViewById(R.id.imgStar1).performClick();
        activity.voteDialog.findViewById(R.id.btnVote).performClick();
        assertEquals("Sad", activity.getSharedPreferences("VOTE", 0).getString("KEY_VOTE", null));

        activity.findViewById(R.id.layout_vote).performClick();
        // Cancel only closes the dialog.
        activity.voteDialog.findViewById(R.id.imgCancel).performClick();
        assertFalse(activity.voteDialog.isShowing());
    }

    @Test
    public void quitCountsUpAndStartsAgainAfterSix() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The counter is kept as a string, here seeded with "2".
        activity.getSharedPreferences("COUNT", 0).edit().putString("KEY", "2").commit();
        activity.findViewById(R.id.layout_vote).performClick();
        activity.voteDialog.findViewById(R.id.btnQuit).performClick();
        // the quit button counts once, and the dialog counts again as it stops
        assertEquals("4", activity.getSharedPreferences("COUNT", 0).getString("KEY", null));
        assertFalse(activity.voteDialog.isShowing());

        activity.getSharedPreferences("COUNT", 0).edit().putString("KEY", "6").commit();
        activity.findViewById(R.id.layout_vote).performClick();
        activity.voteDialog.findViewById(R.id.btnQuit).performClick();
        // From "6", quitting wraps the count, and it ends at "1".
        assertEquals("1", activity.getSharedPreferences("COUNT", 0).getString("KEY", null));
    }

    @Test
    public void settingsRowsOpenMailShareStoreAndShowTheVersion() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("Version 1.0", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
        activity.findViewById(R.id.layout_contact).performClick();
        // The contact row starts an ACTION_SENDTO mail intent with one recipient.
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("contact@studio.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        activity.findViewById(R.id.layout_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share row wraps its text intent in a chooser, and the text ends with this app's
        // package name.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(activity.getPackageName()));
        activity.findViewById(R.id.layout_update).performClick();
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void moreAppsListsTheSavedAppsAndATapOpensTheStore() throws Exception {
        JalvoVoListAdsActivity empty = Robolectric.buildActivity(JalvoVoListAdsActivity.class).setup().get();
        // Without a cached response, the list gets no adapter at all.
        assertEquals(null, ((ListView) empty.findViewById(R.id.lv_list_apps)).getAdapter());

        MainActivityTest.saveResponse();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btn_AD).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        // Builds the list activity from the exact intent the home screen's btn_AD started, so any
        // extras it carries are used.
        JalvoVoListAdsActivity activity = Robolectric.buildActivity(JalvoVoListAdsActivity.class, open).setup().get();
        ListView list = activity.findViewById(R.id.lv_list_apps);
        // The cached response yields four rows, and the first is Collage Maker.
        assertEquals(4, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Collage Maker", ((TextView) row.findViewById(R.id.tv_comic_name)).getText().toString());
        row.performClick();
        assertEquals("market://details?id=studio.example.collage", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}

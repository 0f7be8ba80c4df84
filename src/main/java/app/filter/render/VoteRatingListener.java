/*
 * Rating-dialog callback for the main screen. A rating of 4 or more stores -1 under "VOTEAPP" in
 * the private "VOTEAPP" preferences and logs at error level. Lower ratings change nothing.
 */
package app.filter.render;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Objects;

import app.rating.RatingDialog;

import vn.velnobex.photoblender.ui.activity.MainActivity;

public final class VoteRatingListener implements RatingDialog.StarSelectedListener {
    public final MainActivity activity;

    @Override
    public final void onStarSelected(int stars) {
        Context context = activity;
        Objects.requireNonNull(context);
        if (stars >= 4) {
            Log.e("VOTE STAR", "Disable Vote App");
            SharedPreferences.Editor editor = context.getSharedPreferences("VOTEAPP", Context.MODE_PRIVATE).edit();
            editor.putInt("VOTEAPP", -1);
            // commit writes synchronously on the calling thread, unlike apply.
            editor.commit();
        }
    }

    public VoteRatingListener(MainActivity activity) {
        this.activity = activity;
    }
}

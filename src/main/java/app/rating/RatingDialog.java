/*
 * Shows a five-star rating dialog that acts on the chosen rating: four or five stars open the
 * app's store page, and one to three open an email draft carrying device memory figures, version
 * code and OS release. onCreate must run before any click, because it inflates the layout, binds
 * the views, creates the star lists and animations, and opens the two preference files that
 * onClick and onStop read. Each star click records the rating, swaps the mood image and redraws
 * the stars through updateStars, and the vote button then acts on the stored rating. A counter
 * kept as text under "KEY" in the "COUNT" preferences is advanced on quit and whenever the dialog
 * stops, and goes back to zero once it reaches six.
 */
package app.rating;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import app.dialog.callback.DialogActionListener;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import pomcoongvideo.photoblender.pro.R;

public class RatingDialog extends Dialog implements View.OnClickListener {


    public Activity activity;
    public ImageView star1,star2,star3,star4,star5,cancelButton,stateGoodImage,stateNormalImage,stateSadImage,stateSoSadImage;
    public int countValue=0;
    public SharedPreferences countPrefs;
    public SharedPreferences votePrefs;
    public Button quitButton,voteButton;
    public String countText;
    public Animation newAnimation,slideAnimation,fadeInAnimation;
    /**
     * Holds the rating that the vote button acts on. onCreate sets it to 5, so voting without
     * touching a star counts as five.
     */
    public int selectedStars;
    public DialogActionListener actionListener;
    public String appName;
    /**
     * Optional, and only notified when the vote button is pressed, so it may be left null.
     */
    public StarSelectedListener starListener;
    /**
     * Scratch lists that each star click rebuilds. They are created in onCreate, so they are null
     * until then.
     */
    public List<ImageView> activeStars, inactiveStars;
    public TextView thankText;
    public CardView adCard;
    public LinearLayout underlineLayout;

    public RatingDialog(Activity activity, String appName, DialogActionListener listener) {
        super(activity);
        this.appName = appName;
        this.activity = activity;
        this.actionListener = listener;
    }

    /**
     * Ratings up to 3 give the selected stars ic_star_1_01, and 4 or 5 give them ic_star_5_01;
     * unselected stars get ic_star_0_01 either way. For example, a click on star 3 passes three
     * active views and two inactive ones, so three load ic_star_1_01 and two load ic_star_0_01.
     */
    public final void updateStars(List<ImageView> activeStars, int countStar, List<ImageView> inactiveStars) {
        if (countStar <= 3) {
            for (ImageView activeStar : activeStars) {
                Glide.with(activity).load(R.drawable.ic_star_1_01).into(activeStar);
            }
            for (ImageView inactiveStar : inactiveStars) {
                Glide.with(activity).load(R.drawable.ic_star_0_01).into(inactiveStar);
            }
        } else {
            for (ImageView activeStar : activeStars) {
                Glide.with(activity).load(R.drawable.ic_star_5_01).into(activeStar);
            }
            for (ImageView inactiveStar : inactiveStars) {
                Glide.with(activity).load(R.drawable.ic_star_0_01).into(inactiveStar);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnVote) {
            if (starListener != null) {
                // The listener hears the rating before any store or email screen is started.
                starListener.onStarSelected(selectedStars);
            }
            Log.e("VOTE STAR", "countStar = " + selectedStars);
            // "STATE" is set to "Yes" before the branch, so every rating records that a vote was
            // made.
            votePrefs.edit().putString("STATE", "Yes").commit();
            // Only 4 or 5 go to the store; 1 to 3 lead to email feedback instead.
            if(selectedStars==5||selectedStars==4){
                Uri uri = Uri.parse("market://details?id=" + appName);
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store screen off the back stack, and MULTIPLE_TASK with
                // NEW_DOCUMENT opens it as a separate task.
                myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                // The market: scheme needs a store app to handle it; if none does, the same page
                // is opened over https by whatever handles web links.
                try {
                    activity.startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName)));

                }
                votePrefs.edit().putString("KEY_VOTE","Good").commit();
            }else{
                votePrefs.edit().putString("KEY_VOTE","Sad").commit();
                // Native heap figures come from Debug, and the percentage uses integer division.
                // For example, 40,000,000 total with 10,000,000 free gives 30,000,000 used and 75.
                long mem = Debug.getNativeHeapSize();
                long memFree = Debug.getNativeHeapFreeSize();
                long memUsed = mem - memFree;
                long memUsedPercent=100L*memUsed/mem;
                // Stays 0 if the package lookup fails.
                int versionCode = 0;
                try {

                    versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(),0).versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // The body is a run of blank lines followed by one line of device fields joined by
                // "|".
                String phoneDetail = "\n\n\n\n\n" +
                                        "\n Memory: "+mem+
                                        "| Free: " +memFree +
                                        "| Used: " + memUsed +
                                        "| "+memUsedPercent+"%"+
                                        "| Version Code: " + versionCode +
                                        "| OS: " + Build.VERSION.RELEASE;
                // ACTION_SENDTO with a bare mailto: URI limits the handlers to email apps. The
                // recipient comes from a string resource.
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{activity.getString(R.string.text_contact_email)});
                intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback for "+appName);
                intent.putExtra(Intent.EXTRA_TEXT, phoneDetail);
                try {
                    // When resolveActivity finds no handler, nothing is started and the toast in
                    // the catch is not shown either.
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivity(intent);
                    }
                } catch(ActivityNotFoundException e) {
                    Toast.makeText(activity, "There are no email clients installed.",Toast.LENGTH_SHORT).show();
                }
            }
            // This runs for every rating. Dismissing leads to onStop, which advances the counter.
            dismiss();
        } else if (v.getId() == R.id.imgCancel) {
            // actionListener is called without a null check here and on quit, so it must be
            // non-null.
            actionListener.onAction("exit");
            dismiss();
        } else if (v.getId() == R.id.imgStar1) {
            // Star 1 loads its filled drawable directly, then again through updateStars.
            selectedStars = 1;
            Glide.with(activity).load(R.drawable.ic_star_1_01).into(star1);
           // The mood image is swapped and animated only when it is not already showing. Stars 1
           // and 2 share the so-sad image, so moving between them leaves it on screen without a
           // new fade.
           if(stateSoSadImage.getVisibility()!=View.VISIBLE){
               stateGoodImage.setVisibility(View.GONE);
               stateNormalImage.setVisibility(View.GONE);
               stateSadImage.setVisibility(View.GONE);
               stateSoSadImage.setVisibility(View.VISIBLE);
               stateSoSadImage.setAnimation(fadeInAnimation);
           }
            // Clearing and refilling makes exactly the stars up to the clicked one active.
            activeStars.clear();
            inactiveStars.clear();
            activeStars.add(star1);
            inactiveStars.add(star2);
            inactiveStars.add(star3);
            inactiveStars.add(star4);
            inactiveStars.add(star5);
            updateStars(activeStars, selectedStars, inactiveStars);
            // Ratings 1 to 3 switch the button to the feedback style and text; 4 and 5 restore the
            // vote style.
            voteButton.setBackgroundResource(R.drawable.bg_btn_vote_sad);
            voteButton.setText(activity.getString(R.string.textBtnTellMe));

        } else if (v.getId() == R.id.imgStar2) {
            selectedStars = 2;
            if(stateSoSadImage.getVisibility()!=View.VISIBLE){
                stateGoodImage.setVisibility(View.GONE);
                stateNormalImage.setVisibility(View.GONE);
                stateSadImage.setVisibility(View.GONE);
                stateSoSadImage.setVisibility(View.VISIBLE);
                stateSoSadImage.setAnimation(fadeInAnimation);
            }
            activeStars.clear();
            inactiveStars.clear();
            activeStars.add(star1);
            activeStars.add(star2);
            inactiveStars.add(star3);
            inactiveStars.add(star4);
            inactiveStars.add(star5);
            updateStars(activeStars, selectedStars, inactiveStars);
            voteButton.setBackgroundResource(R.drawable.bg_btn_vote_sad);
            voteButton.setText(activity.getString(R.string.textBtnTellMe));
        } else if (v.getId() == R.id.imgStar3) {
            selectedStars = 3;
            // Three stars show the sad image with a fade, while 4 and 5 below use the
            // right-to-left slide.
            if(stateSadImage.getVisibility()!=View.VISIBLE){
                stateGoodImage.setVisibility(View.GONE);
                stateNormalImage.setVisibility(View.GONE);
                stateSadImage.setVisibility(View.VISIBLE);
                stateSoSadImage.setVisibility(View.GONE);
                stateSadImage.startAnimation(fadeInAnimation);
            }
            activeStars.clear();
            inactiveStars.clear();
            activeStars.add(star1);
            activeStars.add(star2);
            activeStars.add(star3);
            inactiveStars.add(star4);
            inactiveStars.add(star5);
            updateStars(activeStars, selectedStars, inactiveStars);
            voteButton.setBackgroundResource(R.drawable.bg_btn_vote_sad);
            voteButton.setText(activity.getString(R.string.textBtnTellMe));
        } else if (v.getId() == R.id.imgStar4) {
            selectedStars = 4;
            if(stateNormalImage.getVisibility()!=View.VISIBLE){
                stateGoodImage.setVisibility(View.GONE);
                stateNormalImage.setVisibility(View.VISIBLE);
                stateSadImage.setVisibility(View.GONE);
                stateSoSadImage.setVisibility(View.GONE);
                stateNormalImage.startAnimation(slideAnimation);
            }
            activeStars.clear();
            inactiveStars.clear();
            activeStars.add(star1);
            activeStars.add(star2);
            activeStars.add(star3);
            activeStars.add(star4);
            inactiveStars.add(star5);
            updateStars(activeStars, selectedStars, inactiveStars);
            // This restores the vote style to match the store branch that 4 and 5 take on vote.
            voteButton.setBackgroundResource(R.drawable.bg_btn_vote);
            voteButton.setText(activity.getString(R.string.textBtnVote));
        } else if (v.getId() == R.id.imgStar5) {
            selectedStars = 5;
            if (stateGoodImage.getVisibility()!=View.VISIBLE){
                stateGoodImage.setVisibility(View.VISIBLE);
                stateNormalImage.setVisibility(View.GONE);
                stateSadImage.setVisibility(View.GONE);
                stateSoSadImage.setVisibility(View.GONE);
                stateGoodImage.startAnimation(slideAnimation);
            }
            activeStars.clear();
            inactiveStars.clear();
            activeStars.add(star1);
            activeStars.add(star2);
            activeStars.add(star3);
            activeStars.add(star4);
            activeStars.add(star5);
            // With all five active, the inactive list is empty, so updateStars only paints the
            // active stars.
            updateStars(activeStars, selectedStars, inactiveStars);
            voteButton.setBackgroundResource(R.drawable.bg_btn_vote);
            voteButton.setText(activity.getString(R.string.textBtnVote));
        } else if (v.getId() == R.id.btnQuit) {
                // Counter kept as a string under "KEY"; it is advanced unless it already reads "6"
                countText=countPrefs.getString("KEY", "0");
                // The check is an exact text match on "6". Any other value is parsed and raised by
                // one, so "2" becomes "3".
                if(countText.equals("6")){
                    countText="0";
                    countPrefs.edit().putString("KEY", countText).commit();
                }else{
                    // parseInt throws NumberFormatException if the stored text is not a number.
                    countValue=Integer.parseInt(countText);
                    countValue++;
                    countPrefs.edit().putString("KEY", String.valueOf(countValue)).commit();
                }
                // Quit does not dismiss the dialog. It only reports "quit" after the counter has
                // been saved.
                actionListener.onAction("quit");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            // The window background is transparent, so only the layout's own shapes show.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(R.layout.dialog_vote_library);
        // Mode 0 is MODE_PRIVATE. "COUNT" holds the counter, and "VOTE" holds the vote state and
        // result written on vote.
        countPrefs=activity.getSharedPreferences("COUNT", 0);
        votePrefs=activity.getSharedPreferences("VOTE", 0);
        String KEY=votePrefs.getString("KEY_VOTE", "good");
        star1 = (ImageView) findViewById(R.id.imgStar1);
        star2 = (ImageView) findViewById(R.id.imgStar2);
        star3 = (ImageView) findViewById(R.id.imgStar3);
        star4 = (ImageView) findViewById(R.id.imgStar4);
        star5 = (ImageView) findViewById(R.id.imgStar5);
        cancelButton = (ImageView) findViewById(R.id.imgCancel);
        stateGoodImage=(ImageView) findViewById(R.id.imgStateGood);
        voteButton=(Button) findViewById(R.id.btnVote);
        stateNormalImage=(ImageView) findViewById(R.id.imgStateNormal);
        stateSadImage=(ImageView) findViewById(R.id.imgStateSad);
        stateSoSadImage=(ImageView) findViewById(R.id.imgStateSoSad);
        thankText=(TextView) findViewById(R.id.txtThank);
        adCard=(CardView)findViewById(R.id.linearAd);
        underlineLayout=(LinearLayout)findViewById(R.id.linearUnline);
        quitButton=(Button)findViewById(R.id.btnQuit);
        // Every clickable view routes to onClick, which tells them apart by view id.
        quitButton.setOnClickListener(this);
        star1.setOnClickListener(this);
        star2.setOnClickListener(this);
        star3.setOnClickListener(this);
        star4.setOnClickListener(this);
        star5.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        voteButton.setOnClickListener(this);
        activeStars = new ArrayList<>();
        inactiveStars = new ArrayList<>();
        selectedStars = 5;
        fadeInAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_fade_in);
        // Each loaded animation has its duration overridden to 380 ms.
        fadeInAnimation.setDuration(380);
        slideAnimation = AnimationUtils.loadAnimation(activity, R.anim.animation_right_to_left);
        slideAnimation.setDuration(380);
        newAnimation = AnimationUtils.loadAnimation(activity, R.anim.animation_new);
        newAnimation.setDuration(380);
        // getSize fills in the display size in pixels. width and height are captured as finals for
        // the posted runnable below.
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        final int width = size.x;
        final int height = size.y;
        // Posting runs this after the view is attached and laid out, so its layout params exist.
        // The card takes three quarters of the width and three fifths of the height; a 1080x1920
        // display gives 810x1152 through integer division.
        adCard.post(new Runnable() {
            @Override
            public void run() {
                adCard.getLayoutParams().width=(int)(width*3/4);
                adCard.getLayoutParams().height=(int)(height*3/5);
                adCard.requestLayout();
            }
        });

        // This waits for layout so thankText has a measured width, which the underline then
        // copies.
        thankText.post(new Runnable() {
            @Override
            public void run() {
                underlineLayout.getLayoutParams().width=thankText.getWidth();
                underlineLayout.requestLayout();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // This runs whenever the dialog stops, including after the dismiss in the vote and cancel
        // branches. Unlike the quit branch, it resets on any value of 6 or more, so a stored "7"
        // becomes "0"; otherwise it adds one.
        countText=countPrefs.getString("KEY", "0");
        int stopCount=Integer.parseInt(countText);
        if(stopCount>=6){
            countText="0";
            countPrefs.edit().putString("KEY", countText).commit();
        }else{
            countValue=Integer.parseInt(countText);
            countValue++;
            countPrefs.edit().putString("KEY", String.valueOf(countValue)).commit();
        }
    }

    /**
     * Receives the stored rating at the moment the vote button is pressed, before the dialog acts
     * on it.
     */
    public interface StarSelectedListener {
        void onStarSelected(int countStar);
    }
}

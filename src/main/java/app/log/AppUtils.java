/*
 * Static helpers for app promotion: reading a cached JSON response from preferences, turning it
 * into a filtered and ordered list of AppInfo, measuring the screen and opening a store page.
 * parseApps both fills the caller's Vector and rewrites the JSON object's data array in place.
 * screenWidth and screenHeight are shared static state, zero until measureScreen runs, and
 * AppPromoDialog reads them.
 */
package app.log;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.apps.model.AppInfo;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

import pomcoongvideo.photoblender.pro.R;

public class AppUtils {


    public static int screenWidth;
    public static int screenHeight;

    /**
     * Returns null both when nothing is stored under the preference key and when parsing fails,
     * since every exception is caught and printed.
     */
    public static JSONObject getSavedResponse(Context context) {
        try {
            SharedPreferences responde = context.getSharedPreferences("RESPONDE", 0);
            String adsRespondeOffline = responde.getString("RESPONDE", null);
            if( adsRespondeOffline == null ) {
                return null;
            }
            DebugLog.log(AppUtils.class, "setAdsRespondeOffline : " + adsRespondeOffline);
            JSONObject rootObj = new JSONObject(adsRespondeOffline);
            return rootObj;
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Does nothing unless the success field equals 1. Packages already shown come from a
     * colon-separated preference string, e.g. "a.b:c.d" becomes two entries. Any exception, such
     * as a missing key or a non-numeric priority, ends parsing early: apps already added stay in
     * listApps and the data array is left unreplaced.
     */
    public static void parseApps(Context context, JSONObject rootObj, Vector<AppInfo> listApps) {
        if( rootObj == null ) {
            return;
        }

        try {
            int success = rootObj.getInt(context.getString(R.string.success));
            if( success != 1) {
                return;
            }

            //apps đã hiện trước đó
            String[] infoApps = {};
            SharedPreferences appIds = context.getSharedPreferences("LISTAPP", 0);
            String strApps = appIds.getString("package", null);
            if( strApps != null ) {
                infoApps = strApps.split(":");
            }

            ////// Parse return objects
            JSONArray dataArr = rootObj.getJSONArray(context.getString(R.string.data));
            JSONArray newArrObj = new JSONArray();
            for(int i=0;i<dataArr.length();i++) {
                JSONObject adObj = dataArr.getJSONObject(i);

                int app_id = adObj.getInt(context.getString(R.string.api_jalvovo_app_id));
                String app_name = adObj.getString(context.getString(R.string.api_jalvovo_app_name));
                String app_package = adObj.getString(context.getString(R.string.api_jalvovo_app_package));

                String app_des = adObj.getString(context.getString(R.string.api_jalvovo_app_des));
                String app_icon = adObj.getString(context.getString(R.string.api_jalvovo_app_icon));

                String app_image_vertical = adObj.getString(context.getString(R.string.api_jalvovo_app_image_vertical));
                String app_image_horizontal = adObj.getString(context.getString(R.string.api_jalvovo_app_image_horizontal));

                String strPriority  = adObj.getString(context.getString(R.string.api_jalvovo_app_priority));
                int priority = Integer.valueOf(strPriority);

                AppInfo newApp = new AppInfo();
                newApp.name = app_name;
                newApp.packageName = app_package;
                newApp.iconUrl = app_icon;
                newApp.priority = priority;

                if( newApp.packageName.startsWith("http://") || newApp.packageName.equalsIgnoreCase(context.getPackageName()) ) {
                    continue;
                }

                ////// Bỏ qua những ứng dụng đã hiện trước đó ///////////
                boolean isShown = false;
                for(int k=0; k<infoApps.length; k++) {
                    if( newApp.packageName.equals(infoApps[k]) ) {
                        isShown = true;
                        break;
                    }
                }

                if(!isShown) {
                    // Non-zero priorities are inserted at the front, so later ones precede earlier
                    // ones, while zero-priority apps are appended; entries with priorities 0, 3, 5
                    // end in the order 5, 3, 0.
                    if( newApp.priority != 0 ) {
                        listApps.add(0, newApp);
                    }else{
                        listApps.add(newApp);
                    }

                    newArrObj.put(adObj);//cac app cong den list app moi
                }
            }

            // Replaces the data array with only the kept entries, so the caller's rootObj no
            // longer lists skipped or already-shown apps.
            rootObj.put(context.getString(R.string.data), newArrObj);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Stores the shorter display side as width in either orientation, e.g. landscape metrics of
     * 1920x1080 become width 1080 and height 1920.
     */
    public static void measureScreen(WindowManager windowManager) {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth  = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        // Keep the width as the shorter side
        if( screenWidth > screenHeight ) {
            int tmp = screenWidth;
            screenWidth = screenHeight;
            screenHeight = tmp;
        }
    }

    /**
     * Builds the store URI by appending the package name to the market_url_root string. Only
     * ActivityNotFoundException is handled, by reporting the URI and the exception to Crashlytics;
     * other exceptions reach the caller.
     */
    public static void openMarket(Activity activity,String packageName) {
        Uri marketUriGooglePlay = null;
        try {
            marketUriGooglePlay = Uri.parse( activity.getString(R.string.market_url_root) + packageName);
            activity.startActivity(new Intent(Intent.ACTION_VIEW, marketUriGooglePlay));
        }catch (ActivityNotFoundException anfe){
            anfe.printStackTrace();

            // Log the message to the crash reporter
            // The URI is non-null here, since only startActivity raises this exception.
            String message = "marketUriGooglePlay = " + marketUriGooglePlay;
            FirebaseCrashlytics.getInstance().log(message);

            // Record the exception
            FirebaseCrashlytics.getInstance().recordException(anfe);

            // Send unsent reports
            FirebaseCrashlytics.getInstance().sendUnsentReports();
        }
    }

}

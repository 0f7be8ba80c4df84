/*
 * AsyncTask that checks for an active network when given a Context. If online and the
 * BroadcastTask list is empty, it downloads a JSON app list, parses it into that list, shuffles
 * and sorts it, and caches the raw JSON in preferences. The JSON, or null, then goes to
 * MainActivity.onTaskFinished on the UI thread. doInBackground casts this to BroadcastTask, and
 * onPostExecute casts host to MainActivity.
 */
package app.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import java.util.Collections;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import vn.velnobex.photoblender.ui.activity.MainActivity;

import app.log.AppUtils;
import app.log.DebugLog;

public abstract class ServerTask extends AsyncTask<Context, Void, Object> {

    public interface TaskHost {}

    public interface TaskCallback {}

    public TaskHost host;
    public TaskCallback callback;

    @Override
    protected Object doInBackground(Context[] params) {
        boolean networkAvailable = true;
        // With no Context argument, the network is assumed to be available.
        if(params.length!=0) {
            ConnectivityManager connectivityManager = (ConnectivityManager) params[0].getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null active network is the only offline test, so a network that is active but
            // unreachable still counts as available.
            @SuppressLint("MissingPermission")
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null) {
                DebugLog.log(params[0].getClass(), "Network NOT available");
                networkAvailable = false;
            } else {
                DebugLog.log(params[0].getClass(), "Network available");
                networkAvailable = true;
            }
        }

        if(networkAvailable) {
            // This requires the task to be a BroadcastTask; any other subclass fails this cast
            // outside the try.
            BroadcastTask broadcastTask = (BroadcastTask)this;
            // Only fetch when no apps are loaded yet
            if (broadcastTask.items.size() > 0) {
                return null;
            }

            try {
                OkHttpClient client = new OkHttpClient();
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url("https://broadcast.example//common/apiAppBroadcast.php?store_id=1");
                Request request = requestBuilder.build();
                Call call = client.newCall(request);

                // execute blocks this background thread until the response arrives.
                ResponseBody body = call.execute().body();
                if (body == null) {
                    DebugLog.log(broadcastTask.getClass(), "response = NULL");
                    return null;
                }
                String content = body.string();
                DebugLog.log(broadcastTask.getClass(), "response.body() = " + content);

                JSONObject jsonObject = null;
                try {
                    // Malformed JSON leaves jsonObject null, so null is returned and nothing is
                    // cached.
                    jsonObject = new JSONObject(content);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject != null) {
                    DebugLog.log(broadcastTask.getClass(), "jsonObject = " + jsonObject.toString());

                    AppUtils.parseApps(broadcastTask.context, jsonObject, broadcastTask.items);
                    if (broadcastTask.items.size() > 0) {
                        // Shuffling before a stable sort randomizes only the order of items that
                        // compare equal, so tied apps change places on each fetch.
                        Collections.shuffle(broadcastTask.items);
                        Collections.sort(broadcastTask.items);
                    }

                    // Mode 0 is MODE_PRIVATE. The raw JSON is stored under a key with the same
                    // name as the preferences file.
                    SharedPreferences.Editor editor = broadcastTask.context.getSharedPreferences("RESPONDE", 0).edit();
                    editor.putString("RESPONDE", jsonObject.toString());
                    editor.commit();
                }

                return jsonObject;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            // A null callback only logs a stack trace; execution continues.
            Objects.requireNonNull(this.callback);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);

        try {
            ((MainActivity) host).onTaskFinished(this, result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

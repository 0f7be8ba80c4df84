/*
 * ServerTask subclass that carries the context and the app list which the background fetch reads
 * and fills in place.
 */
package app.task;

import android.content.Context;

import app.apps.model.AppInfo;

import java.util.Vector;

public class BroadcastTask extends ServerTask {
    public Vector<AppInfo> items;
    public Context context;

    public BroadcastTask(Context context, Vector<AppInfo> items){
        this.context = context;
        this.items = items;
    }
}

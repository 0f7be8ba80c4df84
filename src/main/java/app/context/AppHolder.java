/*
 * Holds an application context and an instance in static fields, shared process-wide.
 */
package app.context;

import android.content.Context;

public class AppHolder {
    public static Context appContext;
    public static AppHolder instance;
}

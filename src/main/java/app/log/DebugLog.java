/*
 * Debug-level logging whose tag is the class's toString text.
 */
package app.log;

import android.util.Log;

public class DebugLog {
	public static void log(Class<?> clazz, String message) {
		Log.d( clazz.toString(), message );
	}
}

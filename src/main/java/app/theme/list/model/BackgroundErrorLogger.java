/*
 * Error callback for the background list request, which logs the failure message at debug level.
 */
package app.theme.list.model;

import io.reactivex.functions.Consumer;

import android.util.Log;

public final class BackgroundErrorLogger implements Consumer {
    public static final BackgroundErrorLogger INSTANCE = new BackgroundErrorLogger();

    @Override
    public final void accept(Object object) {
        // String.valueOf turns a null message into the text "null".
        Log.d("aaaa", String.valueOf(((Throwable) object).getMessage()));
    }
}

package app.theme.list.model;

import android.util.Log;

/**
 * Error handler for the background list request; the value must be a Throwable.
 */
public final class BackgroundErrorLogger implements d.a.l.b_2 {
    public static final BackgroundErrorLogger INSTANCE = new BackgroundErrorLogger();

    @Override
    public final void a(Object object) {
        Log.d("aaaa", ((Throwable) object).getMessage());
    }
}

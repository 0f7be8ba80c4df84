/*
 * Error callback for the frame list request, which logs the throwable's message at debug level.
 */
package app.theme.list.model;

import io.reactivex.functions.Consumer;

import android.util.Log;

public final class FrameErrorLogger implements Consumer {
    public static final FrameErrorLogger INSTANCE = new FrameErrorLogger();

    @Override
    public final void accept(Object object) {
        // The throwable's message is passed to Log.d as it is.
        Log.d("aaaa", ((Throwable) object).getMessage());
    }
}

package app.theme.list.model;

import android.util.Log;

/**
 * Error handler for the frame list request; the value must be a Throwable.
 */
public final class FrameErrorLogger implements d.a.l.b_2 {
    public static final FrameErrorLogger INSTANCE = new FrameErrorLogger();

    @Override
    public final void a(Object object) {
        Log.d("aaaa", ((Throwable) object).getMessage());
    }
}

package app.theme.list.model;

import android.util.Log;

/**
 * Error handler for the sticker list request; the value must be a Throwable.
 */
public final class StickerErrorLogger implements d.a.l.b_2 {
    public static final StickerErrorLogger INSTANCE = new StickerErrorLogger();

    @Override
    public final void a(Object object) {
        Log.d("aaaa", ((Throwable) object).getMessage());
    }
}

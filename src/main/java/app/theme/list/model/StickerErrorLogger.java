/*
 * Error callback for the sticker list request, which logs the throwable's message at debug level.
 */
package app.theme.list.model;

import io.reactivex.functions.Consumer;

import android.util.Log;

public final class StickerErrorLogger implements Consumer {
    public static final StickerErrorLogger INSTANCE = new StickerErrorLogger();

    @Override
    public final void accept(Object object) {
        Log.d("aaaa", ((Throwable) object).getMessage());
    }
}

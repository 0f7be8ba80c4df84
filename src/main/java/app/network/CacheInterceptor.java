package app.network;

import android.content.Context;

import app.eraser.segmentation.ImageUtils;

import g.d0;
import g.h0;
import g.m0.h.f_2;
import g.x;

import java.io.IOException;
import java.util.Objects;

public final class CacheInterceptor implements x {
    public final Context context;

    @Override
    public final h0 a(x.a_2 chain) throws IOException {
        f_2 realChain = (f_2) chain;
        d0 request = realChain.e;
        // 2419200 seconds is 28 days. Online, responses may be cached that long; offline, only
        // cached copies up to 28 days stale are accepted.
        String cacheHeaderValue = ImageUtils.isNetworkConnected(this.context) ? "public, max-age=2419200" : "public, only-if-cached, max-stale=2419200";

        Objects.requireNonNull(request);
        d0 build = new d0.a_2(request).a();
        h0 originalResponse = realChain.b(build, realChain.b_4, realChain.c);

        h0.a_2 builder = new h0.a_2(originalResponse);
        // The server's own caching headers are removed first, so the single Cache-Control set
        // below is the only rule left.
        builder.f.e("Pragma");
        builder.f.e("Cache-Control");
        builder.d("Cache-Control", cacheHeaderValue);
        return builder.a();
    }

    public CacheInterceptor(Context context) {
        this.context = context;
    }
}

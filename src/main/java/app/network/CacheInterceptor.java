package app.network;

import android.content.Context;

import app.eraser.segmentation.ImageUtils;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.Objects;

public final class CacheInterceptor implements Interceptor {
    public final Context context;

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // 2419200 seconds is 28 days. Online, responses may be cached that long; offline, the
        // request asks for the cached copy alone, accepted up to 28 days stale.
        String cacheHeaderValue = ImageUtils.isNetworkConnected(this.context) ? "public, max-age=2419200" : "public, only-if-cached, max-stale=2419200";

        Objects.requireNonNull(request);
        Request build = request.newBuilder().header("Cache-Control", cacheHeaderValue).build();
        Response originalResponse = chain.proceed(build);

        Response.Builder builder = originalResponse.newBuilder();
        // The server's own caching headers are removed first, so the single Cache-Control set
        // below is the only rule left.
        builder.removeHeader("Pragma");
        builder.removeHeader("Cache-Control");
        builder.header("Cache-Control", cacheHeaderValue);
        return builder.build();
    }

    public CacheInterceptor(Context context) {
        this.context = context;
    }
}

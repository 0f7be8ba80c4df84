/*
 * Drives one request through an OkHttp client built with a disk cache and CacheInterceptor,
 * against StandInServer, while Robolectric's connectivity is switched off, then on, then off
 * again. The three responses show that offline requests are answered only from the cache. They
 * also show that a network response is made cacheable for 28 days and that this cached copy then
 * answers offline.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CacheInterceptorTest {
    @Test
    public void responsesAreCachedFor28DaysOnlineAndOfflineComeFromTheCacheAlone() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            // the client as ImageUtils.getApiService builds it
            CacheInterceptor interceptor = new CacheInterceptor(context);
            // 31457280 bytes is 30 MiB; the one interceptor instance is added at both the
            // application hook and the network hook.
            OkHttpClient client = new OkHttpClient.Builder().cache(new Cache(new File(context.getCacheDir(), "cache_file"), 31457280L))
                    .addInterceptor(interceptor).addNetworkInterceptor(interceptor).build();
            Request request = new Request.Builder().url("https://backend.example/software/background_remover/api/get_list_frames.php").build();
            ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
            NetworkInfo network = manager.getActiveNetworkInfo();
            ShadowConnectivityManager connectivity = shadowOf(manager);
            // A null active network is what the interceptor treats as offline.
            connectivity.setActiveNetworkInfo(null);
            try (Response nothingCached = client.newCall(request).execute()) {
                // Nothing is cached yet, so OkHttp answers 504 itself under only-if-cached, with
                // no network response.
                assertEquals(504, nothingCached.code());
                assertNull(nothingCached.networkResponse());
            }
            connectivity.setActiveNetworkInfo(network);
            try (Response online = client.newCall(request).execute()) {
                // 2419200 s is 28 days of 86400 s each.
                assertEquals("public, max-age=2419200", online.header("Cache-Control"));
                assertNotNull(online.networkResponse());
            }
            connectivity.setActiveNetworkInfo(null);
            try (Response offline = client.newCall(request).execute()) {
                // The copy stored by the online call comes back as 200 without touching the
                // network.
                assertEquals(200, offline.code());
                assertNull(offline.networkResponse());
                assertEquals("public, only-if-cached, max-stale=2419200", offline.header("Cache-Control"));
            }
        } finally {
            server.stop();
        }
    }
}

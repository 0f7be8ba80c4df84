package app.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CacheInterceptorTest {
    @Test
    public void responsesAreCachedFor28DaysOnlineAndServedStaleOffline() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            OkHttpClient client = new OkHttpClient.Builder().addNetworkInterceptor(new CacheInterceptor(context)).build();
            Request request = new Request.Builder().url("http://backend.example/software/background_remover/api/get_list_frames.php").build();
            try (Response online = client.newCall(request).execute()) {
                assertEquals("public, max-age=2419200", online.header("Cache-Control"));
            }
            shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
            try (Response offline = client.newCall(request).execute()) {
                assertEquals("public, only-if-cached, max-stale=2419200", offline.header("Cache-Control"));
            }
        } finally {
            server.stop();
        }
    }
}

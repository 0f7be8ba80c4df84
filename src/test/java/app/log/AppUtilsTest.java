/*
 * Tests AppUtils.parseApps, which reads a reply carrying success and data into a Vector of
 * AppInfo. Packages stored in the LISTAPP preferences and the app's own package affect which
 * entries are kept. The assertions show which entries are dropped, the order of the kept ones, and
 * that a complete pass rewrites the reply's data array to the kept entries.
 */
package app.log;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Vector;

import app.apps.model.AppInfo;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    static JSONObject app(String name, String pkg, String priority) throws Exception {
        return new JSONObject().put("app_id", 1).put("app_name", name).put("app_package", pkg).put("app_des", "")
                .put("app_icon", "http://broadcast.example/icons/" + name + ".png").put("app_image_vertical", "")
                .put("app_image_horizontal", "").put("app_priority", priority);
    }

    @Test
    public void parseAppsKeepsUsableEntriesNonZeroPriorityFirstAndRewritesData() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Colon-separated packages already shown; shown.two is listed here, and the entry old
        // carries that package.
        context.getSharedPreferences("LISTAPP", 0).edit().putString("package", "shown.one:shown.two").commit();
        JSONArray data = new JSONArray().put(app("zero", "a.zero", "0")).put(app("two", "a.two", "2"))
                .put(app("web", "http://web.example", "9")).put(app("old", "shown.two", "4"))
                .put(app("own", context.getPackageName(), "3")).put(app("five", "a.five", "5"));
        JSONObject root = new JSONObject().put("success", 1).put("data", data);
        Vector<AppInfo> apps = new Vector<>();
        AppUtils.parseApps(context, root, apps);
        // Three of six remain. web, whose package is a web address, old and own are dropped, and
        // the kept order is five, two, zero.
        assertEquals(3, apps.size());
        assertEquals("five", apps.get(0).name);
        assertEquals("two", apps.get(1).name);
        assertEquals("zero", apps.get(2).name);
        // The data array was rewritten from six entries to the three kept.
        assertEquals(3, root.getJSONArray("data").length());

        // a bad entry stops the loop, keeping what came before it and the data untouched
        JSONArray broken = new JSONArray().put(app("ok", "a.ok", "1")).put(app("bad", "a.bad", "high")).put(app("late", "a.late", "1"));
        JSONObject brokenRoot = new JSONObject().put("success", 1).put("data", broken);
        Vector<AppInfo> some = new Vector<>();
        AppUtils.parseApps(context, brokenRoot, some);
        // Only ok is kept: high is not a number, so the loop ends before late, and no rewrite
        // happens.
        assertEquals(1, some.size());
        assertEquals(3, brokenRoot.getJSONArray("data").length());

        Vector<AppInfo> none = new Vector<>();
        AppUtils.parseApps(context, new JSONObject().put("success", 0).put("data", data), none);
        // success 0 gives no apps, even for the same data.
        assertEquals(0, none.size());
    }
}

package vn.velnobex.photoblender.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pomcoongvideo.photoblender.pro.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void homeScreenOpensWithItsButtonsAndVersion() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int id : new int[]{R.id.btn_create, R.id.btn_collection, R.id.btn_AD, R.id.btn_setting, R.id.bt_vote}) {
            assertNotNull(activity.findViewById(id));
        }
        String versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        assertEquals("Version " + versionName, ((TextView) activity.findViewById(R.id.tv_version_name)).getText().toString());
    }
}

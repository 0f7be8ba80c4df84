/*
 * Starts StandInServer and builds MainActivity through its full lifecycle at the w360dp-h720dp
 * size. It waits until the promo list has loaded and drawn its icons, then draws the whole window
 * into a bitmap and writes it as PNG. The server is stopped in finally, also when a step fails.
 */
package vn.velnobex.photoblender;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import pomcoongvideo.photoblender.pro.R;
import server.StandInServer;
import vn.velnobex.photoblender.ui.activity.MainActivity;

/**
 * The start: the stand-in servers, the Application and the home screen with its promo list, saved as
 * target/screens/home.png. Run with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class HomeStart {
    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.recyclerview_list_tools);
            // Done once items is filled, the list has one child per item and the last row's icon
            // has a drawable. The returned flag is ignored, so the capture still happens after the
            // wait runs out.
            Waits.idleUntil(() -> !activity.items.isEmpty() && list.getChildCount() == activity.items.size()
                    && ((ImageView) list.getChildAt(list.getChildCount() - 1).findViewById(R.id.iv_icon)).getDrawable() != null);
            View root = activity.getWindow().getDecorView();
            Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(screen));
            File out = new File("target/screens/home.png");
            // The relative path resolves against the working directory; mkdirs creates any missing
            // folders.
            out.getParentFile().mkdirs();
            try (FileOutputStream stream = new FileOutputStream(out)) {
                screen.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("Home screen with " + activity.items.size() + " apps saved to " + out.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}

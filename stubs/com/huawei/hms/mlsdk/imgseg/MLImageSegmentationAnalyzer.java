// Stand-in for Huawei ML Kit's image segmentation (a trained model that can't be had here): the
// foreground is the picture with the pixels close to its top-left corner colour made transparent.
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.io.IOException;

public class MLImageSegmentationAnalyzer {
    private static final int TOLERANCE = 48;
    public final MLImageSegmentationSetting setting;

    public MLImageSegmentationAnalyzer(MLImageSegmentationSetting setting) {
        this.setting = setting;
    }

    public Task<MLImageSegmentation> asyncAnalyseFrame(MLFrame frame) {
        Bitmap source = frame.bitmap;
        if (source == null) return new Task<>(new MLImageSegmentation(null), null);
        int width = source.getWidth(), height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        int corner = pixels[0];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            if (Math.abs(Color.red(p) - Color.red(corner)) + Math.abs(Color.green(p) - Color.green(corner))
                    + Math.abs(Color.blue(p) - Color.blue(corner)) <= TOLERANCE) pixels[i] = Color.TRANSPARENT;
        }
        Bitmap foreground = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        foreground.setPixels(pixels, 0, width, 0, 0, width, height);
        return new Task<>(new MLImageSegmentation(foreground), null);
    }

    public void stop() throws IOException {
    }
}

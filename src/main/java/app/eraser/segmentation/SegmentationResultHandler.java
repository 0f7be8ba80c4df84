/*
 * Turns a successful segmentation into an overlay layer. When there is a foreground, it keeps the
 * raw foreground on the activity, scales it to the paint view's size and cuts it out of a
 * full-size tinted layer. It then posts that layer to ShowResultTask on the UI thread. A null
 * foreground counts as failure and posts SegmentationFailedTask instead. Everything before the
 * post runs on the thread that completed the analysis.
 */
package app.eraser.segmentation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;

import java.util.Objects;

import pomcoongvideo.photoblender.pro.R;

import vn.velnobex.eraserlibrary.EraserActivity;

public final class SegmentationResultHandler implements OnSuccessListener<MLImageSegmentation> {
    public final EraserActivity activity;

    @Override
    public final void onSuccess(MLImageSegmentation result) {
        EraserActivity activity = this.activity;
        MLImageSegmentation mlImageSegmentation = (MLImageSegmentation) result;
        Objects.requireNonNull(activity);
        if (mlImageSegmentation.getForeground() != null) {
            activity.autoBitmap = mlImageSegmentation.foreground;
            Canvas canvas = new Canvas();
            Bitmap resultBitmap =
                    Bitmap.createScaledBitmap(mlImageSegmentation.getForeground(), activity.paintView.getNewW(), activity.paintView.getNewH(), true);
            Bitmap bitmap2 = Bitmap.createBitmap(activity.paintView.getNewW(), activity.paintView.getNewH(), Bitmap.Config.ARGB_8888);
            bitmap2.eraseColor(activity.getColor(R.color.red_alpha));
            bitmap2.setHasAlpha(true);
            canvas.setBitmap(bitmap2);
            Paint paint = new Paint();
            // DST_OUT keeps the destination only where the source is transparent: a foreground
            // pixel with alpha 255 clears the tint completely, alpha 128 leaves about half of it,
            // and alpha 0 leaves it whole, so the tint stays only over the background.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            paint.setFilterBitmap(true);
            paint.setAntiAlias(true);
            canvas.drawBitmap(resultBitmap, 0.0f, 0.0f, paint);
            activity.runOnUiThread(new ShowResultTask(activity, bitmap2));
            return;
        }
        activity.runOnUiThread(new SegmentationFailedTask(activity));
    }

    public SegmentationResultHandler(EraserActivity activity) {
        this.activity = activity;
    }
}

/*
 * Starts background removal for one bitmap. It creates an image-segmentation analyzer, stores it
 * on the activity, wraps the bitmap in a frame and analyzes that frame asynchronously.
 * SegmentationResultHandler gets a successful result, and EmptyCallback, which does nothing, gets
 * a failure. Both listeners use the immediate executor, so they run on whichever thread completes
 * the task. For that reason the handler switches to the UI thread itself before touching views.
 */
package app.eraser.segmentation;

import android.graphics.Bitmap;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskExecutors;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;

import java.util.Objects;
import java.util.concurrent.Executor;

import vn.velnobex.eraserlibrary.EraserActivity;

public final class SegmentImageTask implements Runnable {
    public final EraserActivity activity;
    public final Bitmap bitmap;

    @Override
    public final void run() {
        EraserActivity activity = this.activity;
        Objects.requireNonNull(activity);
        // Each run replaces whatever analyzer the activity held before.
        activity.segmentationAnalyzer = MLAnalyzerFactory.getInstance()
                .getImageSegmentationAnalyzer(new MLImageSegmentationSetting.Factory()
                        .setAnalyzerType(0)
                        .create());
        MLFrame frame = new MLFrame.Creator()
                .setBitmap(this.bitmap)
                .create();
        Task<MLImageSegmentation> task = activity.segmentationAnalyzer.asyncAnalyseFrame(frame);
        SegmentationResultHandler resultHandler = new SegmentationResultHandler(activity);
        Objects.requireNonNull(task);
        Executor executor = TaskExecutors.immediate();
        task.addOnSuccessListener(executor, resultHandler);
        EmptyCallback emptyCallback = EmptyCallback.instance;
        Executor executor1 = TaskExecutors.immediate();
        task.addOnFailureListener(executor1, emptyCallback);
    }

    public SegmentImageTask(EraserActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }
}

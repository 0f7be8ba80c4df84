/*
 * Renders the blender composition to a JPEG in the first external media directory, then opens the
 * saved-image screen. Items are drawn into a bitmap the size of scaledFrameBitmap in a fixed
 * order: the background sticker, the photo layers with their opacity, the text stickers, the other
 * stickers, and the frame on top. Each item is placed from its on-screen layoutSquare geometry
 * through the same rotate, translate and scale matrix. The code sets ImageUtils.photoPath, scans
 * the file and posts SaveNotifyRunnable. If the file cannot be opened, it only dismisses the
 * progress dialog.
 */
package app.filter.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.TextSticker;

import app.eraser.segmentation.ImageUtils;
import app.model.layer.PhotoLayer;
import app.util.media.MediaScanListener;

import vn.velnobex.photoblender.ui.activity.BlenderActivity;

public final class SaveCompositeRunnable implements Runnable {
    public final BlenderActivity activity;

    @Override
    public void run() {
        //Create a blank frame if none is loaded
        if (activity.scaledFrameBitmap == null) {
            // With no frame, the output is 2048x2048. This blank frame only sets the size; it is
            // drawn only when frameLoaded is true.
            activity.scaledFrameBitmap = Bitmap.createBitmap(2048, 2048, Bitmap.Config.ARGB_8888);
        }
        // These equal layoutSquare's own size, so every centering offset below, (layoutSquare size
        // - square size) / 2, works out to 0.
        int squareWidth = activity.layoutSquare.getWidth();
        int squareHeight = activity.layoutSquare.getHeight();
        Bitmap canvasBitmap = Bitmap.createBitmap(activity.scaledFrameBitmap.getWidth(), activity.scaledFrameBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // This is the screen-to-output factor, taken from heights only; widths reuse it. For
        // example, a 1024 px tall square with a 2048 px frame gives 2, so mapped values of (100,
        // 50) become a translation of (200, 100).
        float imageRatio = (float) activity.scaledFrameBitmap.getHeight() / (float) squareHeight;
        Canvas canvas = new Canvas(canvasBitmap);
        canvas.save();

        //Draw background
        if (activity.backgroundStickerView.getCurrentSticker() != null) {
            Sticker sticker = activity.backgroundStickerView.getCurrentSticker();
            // This is the sticker's fraction of the square. A 512 px wide sticker on a 1024 px
            // square gives 0.5, so the output-wide bitmap is drawn half as wide.
            float scaleX = sticker.getCurrentWidth() / (float) squareWidth;
            float scaleY = sticker.getCurrentHeight() / (float) squareHeight;
            float transY = ((sticker.getMappedPosition()[1] - (activity.layoutSquare.getHeight() - squareHeight) / 2) * imageRatio);
            float transX = ((sticker.getMappedPosition()[0] - (activity.layoutSquare.getWidth() - squareWidth) / 2) * imageRatio);
            Matrix matrix = new Matrix();
            // The matrix is rotate, then postTranslate, then preScale, so each point is scaled
            // first, then rotated about the origin, then moved by the mapped position times
            // imageRatio.
            matrix.setRotate(sticker.getCurrentAngle());
            matrix.postTranslate(transX, transY);
            matrix.preScale(scaleX, scaleY);
            // The background is stretched to the full output size first; scaleX and scaleY then
            // shrink it to the sticker's on-screen fraction.
            Bitmap scaledBackground = Bitmap.createScaledBitmap(activity.backgroundBitmap,
                    activity.scaledFrameBitmap.getWidth(),
                    activity.scaledFrameBitmap.getHeight(), true);
            canvas.drawBitmap(scaledBackground, matrix, null);
        }

        //Draw photo layers
        for (PhotoLayer layer : activity.layers) {
            DrawableSticker sticker = layer.sticker;
            Bitmap bitmap = layer.blendBitmap;
            if (bitmap != null) {
                float scaleX = sticker.getCurrentWidth() / (float) squareWidth;
                float scaleY = sticker.getCurrentHeight() / (float) squareHeight;
                float transY = ((sticker.getMappedPosition()[1] - (activity.layoutSquare.getHeight() - squareHeight) / 2) * imageRatio);
                float transX = ((sticker.getMappedPosition()[0] - (activity.layoutSquare.getWidth() - squareWidth) / 2) * imageRatio);
                Matrix matrix = new Matrix();
                matrix.setRotate(sticker.getCurrentAngle());
                matrix.postTranslate(transX, transY);
                matrix.preScale(scaleX, scaleY);
                // As with the background, the blend bitmap is stretched to the output size before
                // the matrix scales it down.
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap,
                        activity.scaledFrameBitmap.getWidth(),
                        activity.scaledFrameBitmap.getHeight(), true);

                Paint p = new Paint();
                // Reuses the alpha of the sticker's drawable, so output opacity matches the screen.
                p.setAlpha(sticker.getDrawable().getAlpha());
                canvas.drawBitmap(scaledBitmap, matrix, p);
            }
        }

        //Draw text
        for (TextSticker item : activity.textStickers) {
            float scaleX = item.getCurrentWidth() / (float) squareWidth;
            float scaleY = item.getCurrentHeight() / (float) squareHeight;
            float transY = ((item.getMappedPosition()[1] - (activity.layoutSquare.getHeight() - squareHeight) / 2) * imageRatio);
            float transX = ((item.getMappedPosition()[0] - (activity.layoutSquare.getWidth() - squareWidth) / 2) * imageRatio);
            Matrix matrix = new Matrix();
            matrix.setRotate(item.getCurrentAngle());
            matrix.postTranslate(transX, transY);
            matrix.preScale(scaleX, scaleY);
            // Each text is drawn into its own full-size bitmap, so the same placement matrix used
            // for the other items can apply to it.
            Bitmap textBitmap = Bitmap.createBitmap(activity.scaledFrameBitmap.getWidth(), activity.scaledFrameBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas newCanvas = new Canvas(textBitmap);
            Matrix drawingMatrix = new Matrix();
            // Dividing by scaleX and scaleY cancels the later preScale, leaving a uniform getCurrentScale() *
            // imageRatio scale so the text is not stretched.
            drawingMatrix.setScale(item.getCurrentScale() * imageRatio / scaleX, item.getCurrentScale() * imageRatio / scaleY);
            newCanvas.setMatrix(drawingMatrix);
            item.textLayout.draw(newCanvas);
            canvas.drawBitmap(textBitmap, matrix, null);
        }

        //Draw other stickers
        for (int i = 0; i < activity.stickerBitmaps.size(); i++) {
            Sticker sticker = activity.stickerBitmaps.get(i).first;
            Bitmap bitmap = activity.stickerBitmaps.get(i).second;
            float scaleX = sticker.getCurrentWidth() / (float) squareWidth;
            float scaleY = sticker.getCurrentHeight() / (float) squareHeight;
            float transY = ((sticker.getMappedPosition()[1] - (activity.layoutSquare.getHeight() - squareHeight) / 2) * imageRatio);
            float transX = ((sticker.getMappedPosition()[0] - (activity.layoutSquare.getWidth() - squareWidth) / 2) * imageRatio);
            Matrix matrix = new Matrix();
            matrix.setRotate(sticker.getCurrentAngle());
            matrix.postTranslate(transX, transY);
            matrix.preScale(scaleX, scaleY);
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap,
                    activity.scaledFrameBitmap.getWidth(),
                    activity.scaledFrameBitmap.getHeight(), true);
            canvas.drawBitmap(scaledBitmap, matrix, null);
        }

        //Draw frame
        if (activity.frameLoaded) {
            // The frame goes last, at the origin and unscaled, so it covers everything drawn
            // beneath it.
            canvas.drawBitmap(activity.scaledFrameBitmap, 0f, 0f, null);
        }

        canvas.restore();

        //Create a folder to save bitmap
        File imageFile = null;
        File imageDir = activity.getExternalMediaDirs()[0];
        File file = new File(imageDir.getAbsolutePath());
        file.mkdirs();
        // The current time in milliseconds names the file, so saves made in different milliseconds
        // get different names.
        imageFile = new File(file, System.currentTimeMillis() + ".jpg");

        //Create outputStream
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(imageFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Nothing was saved: the progress dialog closes and no saved image is shown.
            activity.runOnUiThread(activity.progressDialog::dismiss);
            return;
        }

        // Writes the composite at the highest JPEG quality setting into the open stream.
        canvasBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        try {
            outputStream.flush();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // This is the static path that DeleteImageListener later deletes.
        ImageUtils.photoPath = imageFile.getPath();

        // The scan runs asynchronously and reports to MediaScanListener.instance; the steps below
        // do not wait for it.
        MediaScannerConnection.scanFile(activity, new String[]{imageFile.toString()}, null,
                MediaScanListener.instance);
        // The composite's pixels are freed once the file is written, before the screen changes.
        canvasBitmap.recycle();
        String finalPath = ImageUtils.photoPath;
        // The path is handed over on the UI thread, where the dialog is dismissed and the
        // saved-image screen is opened.
        activity.runOnUiThread(new SaveNotifyRunnable(activity, finalPath));
    }

    public SaveCompositeRunnable(BlenderActivity activity) {
        this.activity = activity;
    }
}

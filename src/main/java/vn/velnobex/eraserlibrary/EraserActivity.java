/*
 * Lets the user erase or restore parts of a picture by painting on a PaintView, then hands the
 * result back through static bitmaps. onCreate wires the controls and sizes the paint and
 * magnifier bitmaps from the screen width, and on first layout it scales the image to fit the
 * container. The undo and redo handlers move paths between PaintView's two stacks and report their
 * sizes to updateUndoRedoState, and those counts decide what OK does. OK stores savedBitmap and
 * resultBitmap, sets RESULT_OK and finishes. The auto button runs segmentation on a background
 * thread.
 */
package vn.velnobex.eraserlibrary;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import app.eraser.segmentation.BackPressListener;
import app.eraser.segmentation.DismissListener;
import app.eraser.segmentation.EraseModeListener;
import app.eraser.segmentation.SegmentImageTask;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;

import java.io.IOException;

import l.a.a.brush.MaskTool;

import pomcoongvideo.photoblender.pro.R;

import vn.velnobex.eraserlibrary.removewithpaint.PaintView;

public class EraserActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener, PaintView.PaintListener {
    /**
     * These are static, so they outlive the activity and are shared across launches.
     * originalBitmap is the input image, resultBitmap is set just before RESULT_OK, and
     * savedBitmap is the paint state that is reloaded into the view on a later launch.
     */
    public static Bitmap savedBitmap, originalBitmap, resultBitmap;
    public PaintView paintView;
    public FrameLayout paintContainer;
    /**
     * Read only when OK is pressed with both counts at zero; if it is set at that point, it
     * becomes the result.
     */
    public Bitmap autoBitmap;
    public SeekBar sizeSeekBar;
    public SeekBar spaceSeekBar;
    public RadioGroup radioGroup;
    public RadioButton eraserRadio;
    public RadioButton recoverRadio;
    public ImageView backIcon;
    public ImageView autoIcon;
    public ImageView okIcon;
    public ImageView undoIcon;
    public ImageView redoIcon;
    public ProgressBar progressBar;
    public TextView undoCountText;
    public TextView redoCountText;
    public LinearLayout undoLayout;
    public LinearLayout redoLayout;
    public MLImageSegmentationAnalyzer segmentationAnalyzer;
    /**
     * These hold the stack sizes last passed to updateUndoRedoState. A sum of zero makes OK skip
     * reading the paint view.
     */
    public int undoCount;
    public int redoCount;

    /**
     * Stores the counts and disables each control whose stack is empty. For example, undo 2 and
     * redo 0 leaves undo clickable and greys out redo; the click handlers also check the stack
     * size before acting.
     */
    public void updateUndoRedoState(int undo, int redo) {
        undoCount = undo;
        redoCount = redo;
        undoCountText.setText(String.valueOf(undo));
        redoCountText.setText(String.valueOf(redo));

        if(undo == 0) {
            undoLayout.setClickable(false);
            undoIcon.setEnabled(false);
        } else {
            undoLayout.setClickable(true);
            undoIcon.setEnabled(true);
        }

        if(redo == 0) {
            redoLayout.setClickable(false);
            redoIcon.setEnabled(false);
        } else {
            redoLayout.setClickable(true);
            redoIcon.setEnabled(true);
        }
    }

    public final void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Do you want to exit ?");
        builder.setPositiveButton(R.string.yes, new BackPressListener(this));
        builder.setNegativeButton(R.string.cancel, DismissListener.instance);
        builder.create().show();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_icon_eraser) {
            showExitDialog();
        } else {
            if (id == R.id.ok_icon_eraser) {
                // With no paint history, OK returns the auto result if there is one. With neither
                // history nor an auto result, it acts as back and sets no result.
                if (redoCount + undoCount == 0 && autoBitmap != null) {
                    resultBitmap = autoBitmap;
                } else {
                    if (redoCount + undoCount == 0 && autoBitmap == null) {
                        onBackPressed();
                        return;
                    }
                    // Otherwise, both the paint bitmap and the getBMRS bitmap are stored; the
                    // layout listener puts savedBitmap back into the view on a later launch.
                    savedBitmap = Bitmap.createBitmap(paintView.getBitmap());
                    resultBitmap = Bitmap.createBitmap(paintView.getBMRS());
                }
                setResult(RESULT_OK);
                finish();
            } else if (id == R.id.auto_icon_eraser) {
                Bitmap image = originalBitmap;
                progressBar.setVisibility(View.VISIBLE);
                // Segmentation of the untouched originalBitmap runs on a new thread, so the UI
                // keeps responding while the progress bar shows.
                new Thread(new SegmentImageTask(this, image)).start();
            } else if (id == R.id.layout_undo) {
                PaintView myView = this.paintView;
                if (myView.undoPaths.size() > 0) {
                    // Undo moves the newest path from undoPaths to redoPaths and redraws. It then
                    // replaces the view bitmap with a copy of backupBitmap and points the canvas
                    // at it, so later strokes land on the new bitmap.
                    myView.redoPaths.add(myView.undoPaths.remove(myView.undoPaths.size() - 1));
                    myView.redraw();
                    myView.bitmap = Bitmap.createBitmap(paintView.backupBitmap);
                    myView.canvas.setBitmap(this.paintView.bitmap);
                    myView.invalidate();
                    ((EraserActivity) myView.listener).updateUndoRedoState(myView.undoPaths.size(), myView.redoPaths.size());
                }
            } else if (id == R.id.layout_redo) {
                PaintView myView = this.paintView;
                if (myView.redoPaths.size() > 0) {
                    // Redo mirrors undo: the newest redo path goes back onto undoPaths before the
                    // same redraw and bitmap swap. The counts then reach updateUndoRedoState
                    // through the listener, which onCreate sets to this activity.
                    myView.undoPaths.add(myView.redoPaths.remove(myView.redoPaths.size() - 1));
                    myView.redraw();
                    myView.bitmap = Bitmap.createBitmap(paintView.backupBitmap);
                    myView.canvas.setBitmap(this.paintView.bitmap);
                    myView.invalidate();
                    ((EraserActivity) myView.listener).updateUndoRedoState(myView.undoPaths.size(), myView.redoPaths.size());
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_eraser);
        paintView = (PaintView) findViewById(R.id.paint_view_eraser);
        paintContainer = (FrameLayout) findViewById(R.id.fm_paint_eraser);
        sizeSeekBar = (SeekBar) findViewById(R.id.size_eraser);
        spaceSeekBar = (SeekBar) findViewById(R.id.size_space_eraser);
        backIcon = (ImageView) findViewById(R.id.back_icon_eraser);
        autoIcon = (ImageView) findViewById(R.id.auto_icon_eraser);
        undoLayout = (LinearLayout) findViewById(R.id.layout_undo);
        redoLayout = (LinearLayout) findViewById(R.id.layout_redo);
        undoCountText = (TextView) findViewById(R.id.txt_undo_number_eraser);
        redoCountText = (TextView) findViewById(R.id.txt_rndo_number_eraser);
        okIcon = (ImageView) findViewById(R.id.ok_icon_eraser);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        radioGroup = (RadioGroup) findViewById(R.id.radio_group_eraser);
        eraserRadio = (RadioButton) findViewById(R.id.radio_eraser);
        recoverRadio = (RadioButton) findViewById(R.id.radio_recover);
        undoIcon = (ImageView) findViewById(R.id.img_undo);
        redoIcon = (ImageView) findViewById(R.id.img_redo);

        // Erase is the starting mode, matching the deleteMode set further down.
        eraserRadio.setChecked(true);

        backIcon.setOnClickListener(this);
        autoIcon.setOnClickListener(this);
        undoLayout.setOnClickListener(this);
        redoLayout.setOnClickListener(this);
        okIcon.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(new EraseModeListener(this));

        sizeSeekBar.setOnSeekBarChangeListener(this);
        spaceSeekBar.setOnSeekBarChangeListener(this);

        // Both history controls start disabled because the stacks are empty. This runs after
        // setOnClickListener, which makes a view clickable, so the order matters.
        undoIcon.setEnabled(false);
        redoIcon.setEnabled(false);

        undoLayout.setClickable(false);
        redoLayout.setClickable(false);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        paintView.listener = this;
        paintView.displayMetrics = displayMetrics;

        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        // A full-screen ARGB_8888 bitmap that the view's canvas draws into; onDestroy recycles it.
        paintView.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        paintView.canvas = new Canvas(paintView.bitmap);
        // Sizes scale with screen width: at 1080 px the stroke is 90 and offsetY is 180.
        paintView.strokeWidth = width / 12;
        paintView.offsetY = width / 6;

        paintView.cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintView.cursorPaint.setColor(Color.BLUE);
        paintView.cursorPaint.setStrokeWidth(3);
        paintView.cursorPaint.setStyle(Paint.Style.STROKE);

        paintView.cursorRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintView.cursorRingPaint.setColor(Color.BLUE);
        paintView.cursorRingPaint.setStrokeWidth(15);
        paintView.deleteMode = true;
        MaskTool maskTool = new MaskTool();
        paintView.magnifier = maskTool;
        maskTool.scaleX = 4f;
        maskTool.scaleY = 1.5f;
        // The magnifier bitmaps are a square with a side of widthPixels / scaleX. At 1080 px wide
        // that is 270 by 270, and the circle drawn into dstBitmap below has radius 135 and center
        // (135, 135).
        int width2 = (int) (paintView.displayMetrics.widthPixels / maskTool.scaleX);
        maskTool.dstRect = new Rect(0, 0, width2, width2);
        maskTool.srcBitmap = Bitmap.createBitmap((int) (paintView.displayMetrics.widthPixels / maskTool.scaleX), (int) (paintView.displayMetrics.widthPixels / maskTool.scaleX), Bitmap.Config.ARGB_8888);
        maskTool.dstBitmap = Bitmap.createBitmap((int) (paintView.displayMetrics.widthPixels / maskTool.scaleX), (int) (paintView.displayMetrics.widthPixels / maskTool.scaleX), Bitmap.Config.ARGB_8888);
        // Circular mask used by the magnifier
        new Canvas(maskTool.dstBitmap).drawCircle(maskTool.dstRect.exactCenterX(), maskTool.dstRect.exactCenterY(), maskTool.dstRect.width() / 2, maskTool.strokePaint);
        // This comes before the layout listener, which reads paintView.imageBitmap's size to fit
        // the image.
        paintView.setBitmapImage(originalBitmap);
        // Waits for layout because the container reports zero size until then, and the fit needs
        // its real size.
        paintView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                PaintView paintView2 = paintView;
                float width = paintContainer.getWidth();
                float height = paintContainer.getHeight();
                paintView2.imageWidth = paintView2.imageBitmap.getWidth();
                float height2 = paintView2.imageBitmap.getHeight();
                paintView2.imageHeight = height2;
                if(width > 0 && height > 0) {
                    // Fit the image into the container keeping its aspect ratio
                    float f = paintView2.imageWidth / height2;
                    int newWidth = (int) width;
                    int newHeight = (int) height;
                    if(width / height > f) {
                        newWidth = (int) (height * f);
                    } else {
                        newHeight = (int) (width / f);
                    }
                    paintView2.newWidth = newWidth;
                    paintView2.newHeight = newHeight;
                    float newWidth2 = (width - newWidth) / 2;
                    float newHeight2 = (height - newHeight) / 2;
                    // sourceBitmap is the fitted copy of the image, and layoutBitmap and
                    // backupBitmap are blank bitmaps of the same fitted size.
                    paintView2.sourceBitmap = Bitmap.createScaledBitmap(paintView2.imageBitmap, newWidth, newHeight, true);
                    paintView2.layoutBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
                    paintView2.backupBitmap = Bitmap.createBitmap(paintView2.layoutBitmap);

                    // The translation centers the fitted image in the container, and its values
                    // are copied into matrixValues for the view.
                    paintView2.baseMatrix = new Matrix();
                    paintView2.baseMatrix.postTranslate(newWidth2, newHeight2);
                    paintView2.baseMatrix.getValues(paintView2.matrixValues);
                }
                // History starts empty. The listener then removes itself, so this setup runs once
                // whatever the container size was.
                paintView2.undoPaths.clear();
                paintView2.redoPaths.clear();
                paintView2.invalidate();
                paintView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // A state saved by an earlier OK is put back, so reopening the eraser continues
                // from it.
                if (savedBitmap != null) {
                    paintView.setBitmap(savedBitmap);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the PaintView's working bitmaps; the static bitmaps are not recycled here.
        PaintView myView = paintView;
        if (myView.bitmap != null) {
            myView.bitmap.recycle();
        }
        if (myView.backupBitmap != null) {
            myView.backupBitmap.recycle();
        }
        if (myView.sourceBitmap != null) {
            myView.sourceBitmap.recycle();
        }
        if (myView.layoutBitmap != null) {
            myView.layoutBitmap.recycle();
        }
        // The analyzer is stopped only if one was set, and a failed stop is logged and ignored.
        if (segmentationAnalyzer != null) {
            try {
                segmentationAnalyzer.stop();
            } catch (IOException e) {
                Log.e("aaaa", "Stop analyzer failed: " + e.getMessage());
            }
        }
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Back is consumed so the user confirms through the dialog, while other keys keep their
        // default handling.
        if (i != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(i, keyEvent);
        }
        showExitDialog();
        return true;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        int id = seekBar.getId();
        // Slider progress is passed on unchanged: the size slider sets the stroke width and the
        // space slider calls setSizeSpace.
        if (id == R.id.size_eraser) {
            paintView.setStrokeWidth(i);
        } else if (id == R.id.size_space_eraser) {
            paintView.setSizeSpace(i);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

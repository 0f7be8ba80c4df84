/*
 * Previews a bitmap in a GL view and lets the user pick a filter and its strength, then returns
 * both to the caller. Nine group buttons are built in loadData; each click hands its index to a
 * category listener, and loads of preview thumbnails run on one background thread that is replaced
 * whenever a new load starts. The seek bar maps progress to an intensity, and Create returns the
 * selected filter and intensity as the activity result. Both the back button and the hardware Back
 * key open an exit confirmation, and the filter cache folder is removed on destroy.
 */
package vn.velnobex.photoblender.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import l.a.c.theme.BaseActivity;
import app.ui.adapter.FilterAdapter;
import app.filter.render.FilterBackPressListener;
import app.filter.render.FilterCallbackListener;
import app.filter.render.FilterCategoryClickListener;
import app.filter.render.FilterDismissListener;
import app.filter.render.FilterRenderTask;
import app.ui.widget.StyledButton;
import app.model.history.FilterEditor;
import app.model.history.filter.FilterNames;
import app.eraser.segmentation.ImageUtils;

import org.wysaid.view.ImageGLSurfaceView;

import pomcoongvideo.photoblender.pro.R;

import vn.velnobex.eraserlibrary.EraserActivity;
import vn.velnobex.photoblender.widgets.SquareButton;

public class FilterActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {
    public static final int initialPosition = 0;
    public RecyclerView filterList;
    public LinearLayout groupNameLayout;
    public SeekBar intensityBar;
    public Thread loaderThread;
    public LinearLayoutManager layoutManager;
    public FilterAdapter filterAdapter;
    /**
     * One pair per entry of FilterNames.NAMES, built in loadData with the second element null.
     */
    public List<Pair<String, String>> filterPairs;
    public List<Pair<String,String>> previewPairs;
    public ImageGLSurfaceView glView;
    /**
     * The total number of filters in FilterNames.NAMES, not the number of groups.
     */
    public int filterCount;
    /**
     * Returned by Create as-is; this class never assigns selectedFilter, so it stays null unless
     * another object sets it.
     */
    public String selectedFilter;
    public float filterIntensity;
    public SquareButton backButton;
    public SquareButton createButton;
    public FilterEditor filterProcessor;
    /**
     * Group labels, one per group of ten filters; tapping one shows that group's filters.
     */
    public final String[] filterNames = {"RETRO","ASH","BASIC","TRIP","FOOD","TREND","SELFIE","VIVID","ANIMAL"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_filter;
    }

    @Override
    public void loadData() {
        // This local shadows the field of the same name: the local holds every filter name, while
        // this.filterNames holds the nine group labels.
        final String[] filterNames = FilterNames.NAMES;
        filterPairs = new ArrayList<>();
        filterCount = filterNames.length;
        for (int i = 0; i < this.filterNames.length; ++i) {
            StyledButton button = new StyledButton(FilterActivity.this);
            button.setText(this.filterNames[i]);
            // The view id equals the group index, so RETRO gets id 0 and ANIMAL gets id 8.
            button.setId(i);
            // Only the first group starts highlighted, matching the initial load of the first ten
            // filters below.
            if (i == 0) {
                button.setTextColor(Color.BLACK);
                button.setBackgroundResource(R.drawable.bg_btn_sellected);
            }
            button.setOnClickListener(new FilterCategoryClickListener(FilterActivity.this, button, i));
            groupNameLayout.addView(button);
        }
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,
                false);
        filterList.setLayoutManager(layoutManager);
        filterAdapter = new FilterAdapter();
        filterList.setAdapter(filterAdapter);
        // Thumbnails are one sixth of the screen width but at least 100 pixels. A width of 1080
        // gives 180, and 540 gives 90, which is raised to 100. A width still at 0 also gives 100.
        filterAdapter.thumbSize = (ImageUtils.maxWidth / 6) < 100 ?
                100 : (ImageUtils.maxWidth / 6);
        filterAdapter.notifyDataSetChanged();
        filterAdapter.listener = new FilterCallbackListener(FilterActivity.this);
        filterPairs.clear();
        for (int i = 0; i < filterNames.length; i++) {
            // The second element is left null in every pair.
            filterPairs.add(new Pair(filterNames[i], null));
        }
        // Starts the first preview load by passing 0 and 10 to the render task.
        startFilterLoading(0, 10);
    }

    @Override
    public void initViews() {
        filterList = findViewById(R.id.rcl_filter);
        groupNameLayout = findViewById(R.id.layout_group_name);
        glView = findViewById(R.id.image_gl);
        backButton = findViewById(R.id.btn_back);
        intensityBar = findViewById(R.id.sb_filter);
        filterProcessor = new FilterEditor(glView, FilterActivity.this);
        createButton = findViewById(R.id.btn_create);
        // Reads a static bitmap from EraserActivity, so that field must be filled before this
        // screen opens.
        Bitmap bitmap = EraserActivity.originalBitmap;
        filterProcessor.previewBitmap = bitmap;
        filterProcessor.glView.setImageBitmap(bitmap);
    }

    @Override
    public void bindListeners() {
        backButton.setOnClickListener(this);
        intensityBar.setOnSeekBarChangeListener(this);
        createButton.setOnClickListener(this);
    }

    // Cancels a running loader before starting a new one
    public final void startFilterLoading(int t, int offset) {
        // interrupt only asks the old thread to stop, so it may run on briefly. The reference is
        // dropped so that only the newest loader is tracked.
        if (loaderThread != null && loaderThread.isAlive()) {
            loaderThread.interrupt();
            loaderThread = null;
        }
        loaderThread = new Thread(new FilterRenderTask(FilterActivity.this, t, offset));
        loaderThread.start();
    }

    public final void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Do you want to exit without saving ? ");
        builder.setPositiveButton(R.string.yes, new FilterBackPressListener(this));
        builder.setNegativeButton(R.string.cancel, FilterDismissListener.instance);
        builder.create().show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                showExitDialog();
                break;
            case R.id.btn_create:
                Intent intent = new Intent();
                // The caller reads the result under the keys "string filter" (a String) and
                // "intensity" (a float).
                intent.putExtra("string filter", selectedFilter);
                intent.putExtra("intensity", filterIntensity);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Removes the "cache filter" folder under the cache directory. A failure is only
            // printed, so super.onDestroy still runs.
            ImageUtils.deleteRecursive(new File(getCacheDir(), "cache filter"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reacts only to the first key-down event, so holding Back opens one dialog instead of
        // stacking them.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The GL surface view must be paused and resumed along with the activity so that its
        // render thread follows the lifecycle.
        glView.onPause();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is divided by 100; for example, 75 becomes 0.75. With the seek bar's default
        // maximum of 100, the intensity ranges from 0 to 1.
        filterIntensity = progress / 100.0f;
        filterProcessor.glView.setFilterIntensity(filterIntensity);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onResume() {
        super.onResume();
        glView.onResume();
    }
}

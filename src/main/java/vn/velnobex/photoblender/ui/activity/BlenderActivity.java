/*
 * Runs a photo-blending editor screen. Photo layers sit as stickers in imgSticker above a
 * background sticker view. Two sticker views created in code hold text and image stickers, and a
 * frame image can be laid over everything. initViews must run before loadData, since loadData uses
 * the views and lists it sets up. Each edit finds its PhotoLayer by comparing layer.sticker with
 * imgSticker's current sticker by identity, filters that layer's bitmaps through CGENativeLibrary,
 * and then swaps a new drawable into the sticker. Eraser and filter edits go through static
 * EraserActivity fields and come back through onActivityResult.
 */
package vn.velnobex.photoblender.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import java.util.ArrayList;
import java.util.List;

import es.dmoral.toasty.Toasty;
import es.dmoral.toasty.ToastyUtils;

import l.a.c.theme.BaseActivity;
import app.ui.util.FontRegistry;
import l.a.c.listener.FilterListener;
import l.a.c.listener.FontListener;
import l.a.c.listener.IndexListener;
import l.a.c.listener.NameListener;
import l.a.c.listener.SelectionListener;
import l.a.c.listener.TextListener;
import l.a.c.listener.ThemeTouchCallback;
import l.a.c.listener.ValueListener;
import app.model.layer.PhotoLayer;
import app.filter.render.BackPressDialogListener;
import app.filter.render.BlenderBackClickListener;
import app.filter.render.BlenderCallbackHolder;
import app.filter.render.BlenderExitClickListener;
import app.filter.render.BlenderPageChangeListener;
import app.filter.render.BlenderSeekBarListener;
import app.filter.render.DismissDialogListener;
import app.filter.render.DismissInfoDialogListener;
import app.filter.render.LoadImageUriRunnable;
import app.filter.render.LoadIntentPhotoRunnable;
import app.filter.render.LoadUriBitmapRunnable;
import app.filter.render.PanelSlideListener;
import app.filter.render.ShowProgressDialogListener;
import app.filter.render.StickerIconHideListener;
import app.filter.render.StickerLayerListener;
import app.filter.render.StickerRemoveListener;
import app.filter.render.StickerTextListener;
import app.filter.render.TabIconSetter;
import app.filter.render.TabSelectionListener;
import app.ui.adapter.BackgroundAdapter;
import app.ui.adapter.ColorAdapter;
import app.ui.adapter.FontAdapter;
import app.ui.adapter.FragmentPageAdapter;
import app.ui.adapter.LayerAdapter;
import app.ui.adapter.GradientAdapter;
import editor.dialog.AnnounceDialogFragment;
import editor.dialog.ChooseDialogFragment;
import editor.dialog.ProgressDialogFragment;
import editor.dialog.TextEditorFragment;
import app.ui.editor.fragments.AdjustFragment;
import app.ui.editor.fragments.BackgroundFragment;
import app.ui.editor.fragments.ColorFragment;
import app.ui.editor.fragments.DataFragment;
import app.ui.editor.fragments.OverlayFragment;
import app.theme.list.FrameFragment;
import app.model.history.BitmapCallback;
import app.model.history.FilterParams;
import app.eraser.segmentation.ImageUtils;

import org.wysaid.nativePort.CGENativeLibrary;

import pomcoongvideo.photoblender.pro.R;

import vn.velnobex.eraserlibrary.EraserActivity;

/**
 * Implements several editor callback interfaces, so the pager fragments, dialogs and adapters call
 * back into this activity to change layers, text, backgrounds and frames.
 */
public class BlenderActivity extends BaseActivity
                implements ValueListener,
                SelectionListener,
                ChooseDialogFragment.ChooseDialogListener,
                FontListener,
                FontAdapter.FontListener,
                TextListener,
                FilterListener,
                NameListener,
                IndexListener {

    /**
     * Handles clicks from the views registered in bindListeners. showFragment and openColorPanel
     * give btnSave a different listener, and onBackPressed makes this method its listener again.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                ChooseDialogFragment addDialog = new ChooseDialogFragment();
                addDialog.show(getSupportFragmentManager(), "Dialog Fragment");
                break;

            case R.id.btn_back:
                // With nothing on the fragment back stack, back means leaving the editor, so the
                // user is asked to confirm. Otherwise it only closes the open bottom panel.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    confirmExit();
                } else {
                    onBackPressed();
                }
                break;

            case R.id.btn_layer:
                // The title is set from the adapter's item count before the panel opens or closes,
                // so an empty layer list reads "No layer".
                if (layerAdapter.getItemCount() == 0) {
                    textTitleLayer.setText("No layer");
                } else {
                    textTitleLayer.setText(R.string.layer_list);
                }
                // PanelSlideListener gets false when the hidden panel is being shown and true when
                // the visible panel is being toggled. In the show case the listener is added
                // before setVisibility, so the layout pass caused by making the panel visible
                // reaches it.
                if (layoutList.getVisibility() == View.GONE) {
                    ViewTreeObserver viewTreeObserver = layoutList.getViewTreeObserver();
                    viewTreeObserver.addOnGlobalLayoutListener(new PanelSlideListener(this, false));
                    layoutList.setVisibility(View.VISIBLE);
                } else {
                    ViewTreeObserver viewTreeObserver = layoutList.getViewTreeObserver();
                    viewTreeObserver.addOnGlobalLayoutListener(new PanelSlideListener(this, true));
                }
                break;

            // Removing the frame clears the frame image and its scaled copy, hides this button,
            // and resets the static frame selections to -1. Elsewhere in this class -1 is the
            // value used for no selection.
            case R.id.btn_remove:
                imgFrame.setImageDrawable(null);
                scaledFrameBitmap = null;
                btnRemove.setVisibility(View.GONE);
                FrameFragment.selectedIndex = -1;
                BackgroundAdapter.selectedFrameIndex = -1;
                // Each page of the frame fragment's adapter is fetched through createFragment and
                // told the frame is no longer selected. After the loop, frameFragment.controller
                // refers to the last page.
                for (int i = 0; i < frameFragment.adapter.fragments.size(); i++) {
                    frameFragment.controller = (DataFragment) frameFragment.adapter.createFragment(i);
                    frameFragment.controller.setFrameSelected(false);
                }
                break;

            case R.id.btn_save:
                // Saving needs a background. backgroundBitmap is set by applyColor, selectGradient
                // and a successful applyBackground load. Only when the user agrees does the
                // positive button's ShowProgressDialogListener run.
                if (backgroundBitmap == null) {
                    Toasty.warning(this, "Please choose Background", Toast.LENGTH_SHORT, true).show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("Do you want to save this photo ? ");
                    builder.setPositiveButton(R.string.yes, new ShowProgressDialogListener(this));
                    builder.setNegativeButton(R.string.cancel, DismissInfoDialogListener.INSTANCE);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
                break;

            // Tapping the frame or the empty canvas hides the handles of every sticker view and
            // deselects the current layer through hideOptions.
            case R.id.img_frame:
            case R.id.layout_square:
                textStickerView.setShowIcons(false);
                imageStickerView.setShowIcons(false);
                hideOptions();
                break;
        }
    }

    /**
     * Set to true by applyFrame once a frame is requested.
     */
    public boolean frameLoaded;

    // Variable
    public static final int DEFAULT_FLAG = 0;
    /**
     * Pairs each image sticker added by addSticker with the bitmap taken from its loaded drawable.
     */
    public List<Pair<DrawableSticker, Bitmap>> stickerBitmaps;
    /**
     * Worker started by applyBackground. A new load first joins the previous one and clears this
     * field.
     */
    public Thread loadThread;
    /**
     * Index into a layer's historyProcessor.ranges. onOptionSelected sets it, and
     * showOpacityOptions uses it when a layer is selected.
     */
    public int selectedLevel;

    // Layers
    public List<PhotoLayer> layers;
    /**
     * Holds the text stickers in the order they were created. onTextUpdated swaps an entry by
     * identity when its sticker is edited.
     */
    public List<TextSticker> textStickers;
    /**
     * Lists the entries of layers. Its selectedPosition is the index of the selected layer, or
     * layers.size() when none is selected.
     */
    public LayerAdapter layerAdapter;
    /**
     * Current background bitmap. Saving is refused while it is null.
     */
    public Bitmap backgroundBitmap;
    /**
     * The applied frame scaled to three times its loaded size. btn_remove sets it to null.
     */
    public Bitmap scaledFrameBitmap;

    // Fragments
    public AdjustFragment adjustFragment;
    /**
     * Page at position 2 of the pager. Its highlighted item and overlaySeekBar are kept in step
     * with the selected layer's blend mode.
     */
    public OverlayFragment effectFragment;
    /**
     * Supplies the frame pages that btn_remove walks through to clear their selection.
     */
    public FrameFragment frameFragment;

    // Adapter
    public FragmentPageAdapter pagerAdapter;

    // Dialogs
    public ProgressDialogFragment progressDialog;
    /**
     * onFontSelected writes to this editor's input field, so it must hold an editor before a font
     * is picked.
     */
    public TextEditorFragment textEditor;
    /**
     * Single dialog instance, reused whenever a background, sticker or frame load fails.
     */
    public AnnounceDialogFragment errorDialog;

    // Layout id
    public StickerView imgSticker;
    /**
     * Holds the photo layers. Its current sticker decides which PhotoLayer each edit method
     * changes.
     */
    public ImageView imgFrame;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public Button btnBack;
    public FrameLayout layoutSquare;
    public Button btnSave;
    public FloatingActionButton btnAdd;
    public ImageView btnLayer;
    public RecyclerView rclLayer;
    public TextView textTitleLayer;
    /**
     * Background layer, found by the img_background id. Background methods always replace its
     * single sticker.
     */
    public StickerView backgroundStickerView;
    public Button btnRemove;
    public RelativeLayout layoutParent;
    public TextView opacityText;
    public SeekBar sbOpacity;
    public LinearLayout layoutOpacity;
    public LinearLayout layoutList;
    public LinearLayout layoutLayer;
    public FrameLayout layoutFragment;
    public FrameLayout layoutColor;
    /**
     * Created in loadData and inserted into layoutSquare, not inflated from the layout.
     */
    public StickerView textStickerView;
    public StickerView imageStickerView;

    @Override
    public void initViews() {
        // All three lists start empty, so every layer and sticker loop does nothing until content
        // is added.
        layers = new ArrayList<>();
        textStickers = new ArrayList<>();
        stickerBitmaps = new ArrayList<>();
        imgSticker = findViewById(R.id.img_sticker);
        imgFrame = findViewById(R.id.img_frame);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        // One progress dialog is reused by every background load and by the first photo load.
        progressDialog = new ProgressDialogFragment();
        btnBack = findViewById(R.id.btn_back);
        layoutSquare = findViewById(R.id.layout_square);
        btnSave = findViewById(R.id.btn_save);
        btnAdd = findViewById(R.id.btn_add);
        btnLayer = findViewById(R.id.btn_layer);
        rclLayer = findViewById(R.id.rcl_layer);
        textTitleLayer = findViewById(R.id.text_title_layer);
        errorDialog = new AnnounceDialogFragment();
        backgroundStickerView = findViewById(R.id.img_background);
        btnRemove = findViewById(R.id.btn_remove);
        layoutParent = findViewById(R.id.layout_parent);
        sbOpacity = findViewById(R.id.sb_opacity);
        opacityText = findViewById(R.id.txt_opacity);
        layoutOpacity = findViewById(R.id.layout_opacity);
        layoutList = findViewById(R.id.layout_list);
        layoutLayer = findViewById(R.id.layout_layer);
        adjustFragment = new AdjustFragment();
        layoutFragment = findViewById(R.id.layout_fragment);
        layoutColor = findViewById(R.id.layout_color);
        frameFragment = new FrameFragment();
    }

    @Override
    public void loadData() {
        BackgroundAdapter.selectedBackgroundIndex = -1;
        BackgroundAdapter.selectedFrameIndex = -1;
        ColorAdapter.secondarySelection = -1;
        GradientAdapter.selectedColor = -1;

        viewPager.registerOnPageChangeCallback(new BlenderPageChangeListener(this));

        // Resize header tab
        float scale = ImageUtils.scaleFactor > 6 ? 3.0f: 2.5f;
        int h = (int) (ImageUtils.maxHeight / scale);
        layoutFragment.getLayoutParams().height = h;
        layoutColor.getLayoutParams().height = h;

        // On screens with a scaleFactor above 5.5 the opacity row gets a 16 pixel top margin.
        // LayoutParams margins are raw pixels, not dp.
        if(ImageUtils.scaleFactor > 5.5){
            LinearLayout.LayoutParams params =
                    (LinearLayout.LayoutParams) layoutOpacity.getLayoutParams();
            params.topMargin = 16;
            layoutOpacity.setLayoutParams(params);
        }

        // Add fragments
        effectFragment = new OverlayFragment();
        // Swiping is turned off, so pages change only through the tabs linked by
        // TabLayoutMediator.
        viewPager.setUserInputEnabled(false);
        pagerAdapter = new FragmentPageAdapter(getSupportFragmentManager(), getLifecycle());
        // Tab positions matter. Position 1 is the background page, 2 is the overlay page and 4 is
        // the adjust page; the rest are blank fragments. hideOptions, showOpacityOptions and
        // onBackPressed test these positions directly.
        pagerAdapter.fragments.add(new Fragment());
        pagerAdapter.fragments.add(new BackgroundFragment());
        pagerAdapter.fragments.add(effectFragment);
        pagerAdapter.fragments.add(new Fragment());
        pagerAdapter.fragments.add(adjustFragment);
        pagerAdapter.fragments.add(new Fragment());
        pagerAdapter.fragments.add(new Fragment());
        pagerAdapter.fragments.add(new Fragment());
        viewPager.setAdapter(pagerAdapter);
        // With eight pages and a limit of 7 on each side, every page stays created.
        // effectFragment's and adjustFragment's seekbars can then be reached whatever tab is
        // showing.
        viewPager.setOffscreenPageLimit(7);

        // Set view pager
        new TabLayoutMediator(tabLayout, viewPager, new TabIconSetter(this)).attach();

        // On tab selected listener
        tabLayout.addOnTabSelectedListener(new TabSelectionListener(this));

        // Photo layer sticker view
        imgSticker.setLocked(false);
        imgSticker.setConstrained(false);
        imgSticker.setOnStickerOperationListener(new StickerLayerListener(this));

        // Text sticker view
        textStickerView = new StickerView(this, null);
        textStickerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        textStickerView.configDefaultIcons();
        textStickerView.setLocked(false);
        textStickerView.setConstrained(true);
        textStickerView.setOnStickerOperationListener(new StickerTextListener(this));
        // Both code-made sticker views are inserted at child index 2. The image view is inserted
        // second, so it takes index 2 and pushes the text view to 3. A FrameLayout draws later
        // children on top, so text stickers draw above image stickers.
        layoutSquare.addView(textStickerView, 2);

        // Image sticker view
        imageStickerView = new StickerView(this, null);
        imageStickerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        imageStickerView.configDefaultIcons();
        imageStickerView.setLocked(false);
        // Touching an image sticker brings it in front of the other image stickers.
        imageStickerView.setBringToFrontCurrentSticker(true);
        imageStickerView.setConstrained(true);
        layoutSquare.addView(imageStickerView, 2);
        imageStickerView.setScaleOriginal(5.0f);
        imageStickerView.setOnStickerOperationListener(new StickerRemoveListener(this));

        // Background sticker view
        backgroundStickerView.setShowIcons(false);
        backgroundStickerView.setZoomInLimited(true);
        backgroundStickerView.setScaleOriginal(1.0f);
        backgroundStickerView.setConstrained(true);
        backgroundStickerView.setOnStickerOperationListener(new StickerIconHideListener(this));
        imgSticker.setScaleOriginal(1.2f);

        // The progress dialog is shown before the intent's photo is loaded on a separate thread.
        // That runnable gets this activity to work with.
        progressDialog.show(getSupportFragmentManager(), "progress");
        new Thread(new LoadIntentPhotoRunnable(this)).start();

        layerAdapter = new LayerAdapter(imgSticker, layers);
        // reverseLayout is true, so the first layer is laid out at the bottom of the list and
        // later layers stack above it.
        rclLayer.setLayoutManager(new LinearLayoutManager(BlenderActivity.this, RecyclerView.VERTICAL,true));
        // ThemeTouchCallback wraps the adapter, so drag and swipe gestures on rcl_layer go through
        // the adapter.
        ItemTouchHelper.Callback callback = new ThemeTouchCallback(layerAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(rclLayer);
        rclLayer.setAdapter(layerAdapter);
        layerAdapter.listener = new BlenderCallbackHolder(this);
    }

    @Override
    public void onStrengthChanged(float strength) {
        for (int i = 0; i < layers.size(); i++) {
            PhotoLayer layer = layers.get(i);
            if (imgSticker.getCurrentSticker() == layer.sticker && layer.name != null) {
                Bitmap fit;
                fit = layer.getCachedBitmap();
                // Before filtering, a load-image callback built from the cached bitmap is
                // registered with the native library. onBlendModeSelected does the same.
                CGENativeLibrary.setLoadImageCallback(new BitmapCallback(fit), null);
                Paint paint = new Paint();
                // Alpha 127 of 255 draws the blended result at about half opacity.
                paint.setAlpha(127);
                // Replaces the last space-separated token of the blend string with the new
                // strength. For example, "@krblend mode path 100" with strength 50.0 becomes
                // "@krblend mode path 50.0". layer.name must contain a space; the strings built in
                // onBlendModeSelected always do.
                layer.name = layer.name.substring(0, layer.name.lastIndexOf(" "));
                layer.name = layer.name + " " + strength;
                // The filter string is the layer's adjustment history followed by the blend
                // string, applied at full intensity 1.0.
                fit = CGENativeLibrary.filterImage_MultipleEffects(layer.getCachedBitmap(), layer.historyProcessor.buildFilterString() + layer.name, 1.0f);
                Bitmap target = Bitmap.createBitmap(fit.getWidth(), fit.getHeight(), Bitmap.Config.ARGB_8888);
                new Canvas(target).drawBitmap(fit, 0, 0, paint);
                BitmapDrawable drawable = new BitmapDrawable(getResources(), target);
                // The sticker's current alpha is copied onto the new drawable, so the opacity set
                // by the seekbar survives the rebuild.
                drawable.setAlpha(layer.sticker.getDrawable().getAlpha());
                layer.sticker.setDrawable(drawable);
                imgSticker.replace(imgSticker.getCurrentSticker());
                layer.blendBitmap = target;
                // fit has already been drawn into target, which the sticker and blendBitmap now
                // hold.
                fit.recycle();
            }
        }
    }

    @Override
    public void bindListeners() {
        layoutSquare.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        btnLayer.setOnClickListener(this);
        btnRemove.setOnClickListener(this);
        sbOpacity.setOnSeekBarChangeListener(new BlenderSeekBarListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_blender;
    }

    /**
     * Deselects the current layer and hides the layer-only controls.
     */
    public final void hideOptions() {
        imgSticker.setShowIcons(false);
        imgSticker.setCurrentSticker(null);
        // layers.size() is one past the last layer index. It serves as the no-selection value, and
        // showOpacityOptions replaces it with a real index.
        layerAdapter.selectedPosition = layers.size();
        layerAdapter.notifyDataSetChanged();
        // The overlay (2) and adjust (4) tabs act only on a selected layer, so their page is
        // hidden and their tab unhighlighted.
        if (tabLayout.getSelectedTabPosition() == 2 || tabLayout.getSelectedTabPosition() == 4) {
            viewPager.setVisibility(View.INVISIBLE);
            tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).view.setSelected(false);
        }
        layoutOpacity.setVisibility(View.INVISIBLE);
        // The parent goes back to white only when the pager is hidden. showOpacityOptions turns it
        // black when the pager is shown.
        if (viewPager.getVisibility() == View.INVISIBLE) {
            layoutParent.setBackgroundColor(getColor(R.color.white));
        }
    }

    // Show option layout of layer (Opacity, Filter ...)
    public final void showOpacityOptions(Sticker sticker) {
        // 1. Show layer seekbar
        layoutOpacity.setVisibility(View.VISIBLE);

        // 2. Show seekbar with current progress
        sbOpacity.setProgress(sticker.getDrawable().getAlpha());
        // Converts the 0 to 255 alpha into a percent using integer division. For example, an alpha
        // of 200 shows 20000 / 255 = 78.
        opacityText.setText(String.valueOf(sticker.getDrawable().getAlpha() * 100 / 255));

        // 3.1 Show view pager on the overlay or adjust tab
        if (tabLayout.getSelectedTabPosition() == 2 || tabLayout.getSelectedTabPosition() == 4) {
            viewPager.setVisibility(View.VISIBLE);
            layoutParent.setBackgroundColor(Color.BLACK);
            tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).view.setSelected(true);
        }

        // 3.2 Show icon of image sticker
        imgSticker.setShowIcons(true);

        // 3.3 Hide icons of image and text stickers
        imageStickerView.setShowIcons(false);
        textStickerView.setShowIcons(false);

        for (int i = 0; i < layers.size(); i++) {
            // 4. Set current selected layer which has the same sticker
            PhotoLayer layer = layers.get(i);
            // Every layer, not only the selected one, has its history source reset to its cached
            // bitmap. Later intensity changes then start from that bitmap.
            layer.historyProcessor.sourceBitmap = layer.getCachedBitmap();
            if (sticker == layer.sticker) {
                layerAdapter.selectedPosition = i;
                layerAdapter.notifyDataSetChanged();

                // 5. Apply the selected adjust level and show its progress
                layer.historyProcessor.filterRange = layer.historyProcessor.ranges[selectedLevel];
                adjustFragment.seekBar.setProgress((int) (100 * layer.historyProcessor.filterRange.midpoint));

                // 6. Set seekbar position and progress which has the same name with layer
                if (layer.name != null) {
                    // Each blend mode found anywhere in the name is highlighted in turn. If more
                    // than one mode string appears in the name, the last match in blendModes wins.
                    for (int j = 0; j < OverlayFragment.blendModes.length; j++) {
                        if (layer.name.contains(OverlayFragment.blendModes[j])) {
                            effectFragment.highlightItem(j);
                            // The last token is parsed as a float and cut to an int. For example,
                            // "... 50.0" gives 50, and a fresh blend name ending in " 100" gives
                            // 100.
                            int progress = (int) Float.parseFloat(layer.name.substring(layer.name.lastIndexOf(" ")).trim());
                            effectFragment.overlaySeekBar.setProgress(progress);
                        }
                    }
                } else {
                    // 7. Reset selected Effect
                    // Set overlay selected level is normal and seek bar value 100
                    effectFragment.highlightItem(0);
                    effectFragment.overlaySeekBar.setProgress(100);
                }
            }
        }
    }

    /**
     * Used for camera and gallery results. The layer view's original scale is set to 2, and a
     * progress dialog stays up while LoadImageUriRunnable runs on its own thread.
     */
    public final void loadBackgroundFromUri(Uri fileUri) {
        imgSticker.setScaleOriginal(2);
        progressDialog.show(getSupportFragmentManager(), "progress");
        new Thread(new LoadImageUriRunnable(this, fileUri)).start();
    }


    // Show a fragment in the bottom panel
    public final void showFragment(Fragment fragment, String tag) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down);
        transaction.replace(R.id.layout_fragment, fragment, tag);
        transaction.setReorderingAllowed(true);
        transaction.addToBackStack(null);
        transaction.commit();
        btnSave.setBackgroundResource(R.drawable.btn_apply);
        btnSave.setOnClickListener(new BlenderExitClickListener(this));
    }

    // Set image on tab layout
    public final View createTabView(int imgResource) {
        View v = LayoutInflater.from(this).inflate(R.layout.item_tab, null);
        int scale = ImageUtils.scaleFactor > 8 ? 8 : 7;
        v.setLayoutParams(new FrameLayout.LayoutParams(ImageUtils.maxWidth / scale, ImageUtils.maxWidth / scale));
        ImageView tabImg = v.findViewById(R.id.btn_tab);
        tabImg.setImageResource(imgResource);
        return v;
    }

    /**
     * Hands the selected layer to EraserActivity through its static fields and starts it with
     * request code 77. onActivityResult then applies the erased result. With no layer selected,
     * only a warning is shown.
     */
    public static void openEraser(BlenderActivity blenderActivity) {
        blenderActivity.viewPager.setVisibility(View.INVISIBLE);
        if (blenderActivity.imgSticker.getCurrentSticker() == null) {
            Toasty.warning(blenderActivity, "Please choose Image", Toast.LENGTH_SHORT, true).show();
        } else {
            for (PhotoLayer layer : blenderActivity.layers) {
                if (layer.sticker == blenderActivity.imgSticker.getCurrentSticker()) {
                    // A layer with no overlay bitmap sets savedBitmap to null, so no overlay from
                    // an earlier eraser session reaches this one.
                    if (layer.overlayBitmap != null) {
                        EraserActivity.savedBitmap = Bitmap.createBitmap(layer.overlayBitmap);
                    } else {
                        EraserActivity.savedBitmap = null;
                    }
                    // The thumbnail is replaced by a mutable ARGB_8888 copy when it is immutable,
                    // and originalBitmap is built from that thumbnail.
                    if (!layer.thumbnail.isMutable()) {
                        layer.thumbnail = layer.thumbnail.copy(Bitmap.Config.ARGB_8888, true);
                    }
                    EraserActivity.originalBitmap = Bitmap.createBitmap(layer.thumbnail);
                    blenderActivity.startActivityForResult(new Intent(blenderActivity, EraserActivity.class), 77);
                }
            }
        }
    }

    /**
     * Passes the selected layer's source bitmap to FilterActivity through
     * EraserActivity.originalBitmap and starts it with request code 88. onActivityResult reads the
     * chosen filter string and intensity from the result.
     */
    public static void openFilter(BlenderActivity blenderActivity) {
        blenderActivity.viewPager.setVisibility(View.INVISIBLE);
        Sticker sticker = blenderActivity.imgSticker.getCurrentSticker();
        if (sticker == null) {
            Toasty.warning(blenderActivity, "Please choose Image", Toast.LENGTH_SHORT, true).show();
        } else {
            for (int i = 0; i < blenderActivity.layers.size(); i++) {
                PhotoLayer layer = blenderActivity.layers.get(i);
                if (layer.sticker == blenderActivity.imgSticker.getCurrentSticker()) {
                    EraserActivity.originalBitmap = layer.sourceBitmap;
                    blenderActivity.startActivityForResult(new Intent(blenderActivity, FilterActivity.class), 88);
                }
            }
        }
    }

    /**
     * Asks before leaving. The positive button runs BackPressDialogListener, and cancel only
     * dismisses the dialog.
     */
    public final void confirmExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do you want to exit ? ");
        builder.setPositiveButton(R.string.yes, new BackPressDialogListener(this));
        builder.setNegativeButton(R.string.cancel, DismissDialogListener.INSTANCE);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void applyColor(int value) {
        backgroundBitmap = Bitmap.createBitmap(layoutSquare.getWidth(), layoutSquare.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        PorterDuffColorFilter filter = new PorterDuffColorFilter(value, PorterDuff.Mode.SRC);
        paint.setColorFilter(filter);
        new Canvas(backgroundBitmap).drawBitmap(backgroundBitmap, 0, 0, paint);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), backgroundBitmap);
        backgroundStickerView.removeAllStickers();
        backgroundStickerView.addSticker(new DrawableSticker(drawable), 1);
        BackgroundAdapter.selectedBackgroundIndex = -1;
        GradientAdapter.selectedColor = -1;
    }

    @Override
    public void openAvailableBackgrounds() {
        showFragment(new app.theme.list.BackgroundFragment(), "available");
    }

    @Override
    public void onCameraChosen() {
        Intent intent = ImageUtils.createCameraIntent(this);
        startActivityForResult(intent, 22);
    }

    @Override
    public void applyBackground(String url) {
        if (loadThread != null) {
            try {
                loadThread.join();
                loadThread = null;
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
        if (loadThread == null) {
            ColorAdapter.secondarySelection = -1;
            GradientAdapter.selectedColor = -1;
            progressDialog.show(getSupportFragmentManager(), "progress");
            // The worker thread only posts to the UI thread. Glide's request and its CustomTarget
            // callbacks run there, and Glide loads the bitmap on its own threads.
            loadThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RequestBuilder<Bitmap> requestBuilder = Glide.with(BlenderActivity.this)
                                    .asBitmap()
                                    .load(url)
                                    .fitCenter();
                            requestBuilder.into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    // The Glide bitmap becomes backgroundBitmap, which satisfies
                                    // the save check, and the progress dialog is dismissed.
                                    backgroundBitmap = resource;
                                    BitmapDrawable drawable = new BitmapDrawable(getResources(), backgroundBitmap);
                                    backgroundStickerView.removeAllStickers();
                                    backgroundStickerView.addSticker(new DrawableSticker(drawable), 1);
                                    progressDialog.dismiss();
                                }

                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {
                                    progressDialog.dismiss();
                                    // Checking network connection
                                    boolean isConnected = ImageUtils.isNetworkConnected(BlenderActivity.this);
                                    if (isConnected) {
                                        Toast errorToast = Toasty.custom(BlenderActivity.this,
                                                "Load Background Failed",
                                                AppCompatResources.getDrawable(BlenderActivity.this, R.drawable.ic_clear_white_24dp),
                                                ToastyUtils.getColor(BlenderActivity.this, R.color.errorColor),
                                                ToastyUtils.getColor(BlenderActivity.this, R.color.defaultTextColor),
                                                Toast.LENGTH_SHORT,
                                                true,
                                                true);
                                        errorToast.show();
                                    } else {
                                        errorDialog.show(getSupportFragmentManager(), "announce dialog");
                                    }
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {

                                }
                            });
                        }
                    });

                }
            });
            loadThread.start();
        }

    }

    @Override
    public void openColorPanel() {
        Fragment fragment = new ColorFragment();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down);
        transaction.replace(R.id.layout_color, fragment, "color");
        transaction.setReorderingAllowed(true);
        transaction.addToBackStack(null);
        transaction.commit();
        viewPager.setVisibility(View.INVISIBLE);
        btnSave.setBackgroundResource(R.drawable.btn_apply);
        btnSave.setOnClickListener(new BlenderBackClickListener(this));
    }

    // A 24sp text sticker, sized to its text, for onTextCreated and onTextUpdated.
    private TextSticker newTextSticker(String text, int color, Typeface typeface) {
        TextSticker textSticker = new TextSticker(BlenderActivity.this);
        textSticker.getTextPaint().setTextSize(textSticker.convertSpToPx(24));
        // The starting text size is also stored as maxTextSize.
        textSticker.maxTextSize = textSticker.getTextPaint().getTextSize();
        textSticker.text = text;
        textSticker.getTextPaint().setTypeface(typeface);
        textSticker.typeface = typeface;
        textSticker.getTextPaint().setColor(color);
        textSticker.textColor = color;
        // measureTextSize gives width then height. A blank bitmap of that size becomes the
        // sticker's drawable, so the sticker's bounds match the text before resizeText runs.
        int[] size = textSticker.measureTextSize();
        Bitmap b = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);
        textSticker.setDrawable(new BitmapDrawable(getResources(), b));
        textSticker.resizeText();
        return textSticker;
    }

    @Override
    public void onTextCreated(String text, int color, Typeface typeface) {
        TextSticker textSticker = newTextSticker(text, color, typeface);
        textStickerView.addSticker(textSticker, 1);
        textStickers.add(textSticker);
    }

    @Override
    public void addSticker(String path) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(this)
                .asDrawable()
                .load(path);
        requestBuilder.into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                DrawableSticker sticker = new DrawableSticker(resource);
                imageStickerView.addSticker(sticker, 1);
                Bitmap target = ((BitmapDrawable) resource).getBitmap();
                stickerBitmaps.add(new Pair<>(sticker, target));
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                errorDialog.show(getSupportFragmentManager(), "announce dialog");
            }
        });
    }

    @Override
    public void onFontSelected(Typeface typeface) {
        TextEditorFragment.currentTypeface = typeface;
        textEditor.inputText.setTypeface(typeface);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 22) {
                loadBackgroundFromUri(ImageUtils.cameraUri);
            } else if (requestCode == 77) {
                // Rebuilds the selected layer from the erased bitmap. The layer's stored filter
                // (label pair string and intensity) is applied first, then its adjustment history
                // and blend string. The result is drawn at half opacity when the layer has a
                // blend, and the sticker's alpha is kept.
                Bitmap b = EraserActivity.resultBitmap;
                Bitmap target = Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_8888);
                for (PhotoLayer layer : layers) {
                    if (imgSticker.getCurrentSticker() == layer.sticker) {
                        Bitmap filtered = CGENativeLibrary.filterImage_MultipleEffects(b, (String) layer.getLabelPair().first, (Float) layer.getLabelPair().second);
                        Bitmap blended = CGENativeLibrary.filterImage_MultipleEffects(filtered, layer.historyProcessor.buildFilterString() + layer.name, 1.0f);
                        Paint paint = new Paint();
                        if (layer.name != null) {
                            paint.setAlpha(127);
                        }
                        new Canvas(target).drawBitmap(blended, 0, 0, paint);
                        BitmapDrawable drawable = new BitmapDrawable(getResources(), target);
                        drawable.setAlpha(layer.sticker.getDrawable().getAlpha());
                        layer.sticker.setDrawable(drawable);
                        imgSticker.replace(imgSticker.getCurrentSticker());
                        // The erased bitmap becomes the layer's source, and the filtered one
                        // becomes its cached and history source. Later blend and intensity edits
                        // start from the erased image.
                        layer.sourceBitmap = b;
                        layer.cachedBitmap = filtered;
                        layer.blendBitmap = target;
                        layer.historyProcessor.sourceBitmap = filtered;
                        // An overlay returned through savedBitmap moves onto the layer. The static
                        // field is then cleared so it cannot leak into the next eraser session.
                        if (EraserActivity.savedBitmap != null) {
                            layer.overlayBitmap = EraserActivity.savedBitmap;
                            EraserActivity.savedBitmap = null;
                        }
                    }
                }
            } else if (requestCode == 11) {
                loadBackgroundFromUri(data.getData());
            } else if (requestCode == 88) {
                // The filter result needs data. The filter string comes from the "string filter"
                // extra, and the intensity defaults to 1 when missing.
                if (data != null) {
                    String info = data.getStringExtra("string filter");
                    float progress = data.getFloatExtra("intensity", 1);
                    for (PhotoLayer layer : layers) {
                        if (imgSticker.getCurrentSticker() == layer.sticker) {
                            Bitmap target = Bitmap.createBitmap(layer.sourceBitmap.getWidth(), layer.sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                            Bitmap filtered = CGENativeLibrary.filterImage_MultipleEffects(layer.sourceBitmap, info, progress);
                            Bitmap blended = CGENativeLibrary.filterImage_MultipleEffects(filtered, layer.historyProcessor.buildFilterString() + layer.name, 1.0f);
                            Paint paint = new Paint();
                            if (layer.name != null) {
                                paint.setAlpha(127);
                            }
                            new Canvas(target).drawBitmap(blended, 0, 0, paint);
                            BitmapDrawable drawable = new BitmapDrawable(getResources(), target);
                            drawable.setAlpha(layer.sticker.getDrawable().getAlpha());
                            layer.sticker.setDrawable(drawable);
                            imgSticker.replace(imgSticker.getCurrentSticker());
                            // The chosen filter and intensity are recorded as the layer's label
                            // pair, so a later eraser result applies the same filter again.
                            layer.labelPair = new Pair<>(info, progress);
                            layer.cachedBitmap = filtered;
                            layer.blendBitmap = target;
                            layer.historyProcessor.sourceBitmap = filtered;
                        }
                    }
                }
            } else {
                // Clears the background, color and gradient selections because the picked image
                // replaces them.
                Uri imageUri = data.getData();
                progressDialog.show(getSupportFragmentManager(), "progress");
                new Thread(new LoadUriBitmapRunnable(this, imageUri)).start();
                BackgroundAdapter.selectedBackgroundIndex = -1;
                ColorAdapter.secondarySelection = -1;
                GradientAdapter.selectedColor = -1;
            }
        }
    }

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
        if (tabLayout.getSelectedTabPosition() == 1) {
            viewPager.setVisibility(View.VISIBLE);
        }
        // Undoes the apply-button swap made by showFragment and openColorPanel.
        btnSave.setOnClickListener(this);
        btnSave.setBackgroundResource(R.drawable.btn_save);
    }

    //  Permission handle
    @Override
    public void onRequestPermissionsResult(int requestCode,  String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 33: // Gallery
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, 11);
                }
                else {
                    ImageUtils.showPermissionDeniedDialog(this);
                }
                break;
            case 44:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, 55);
                }
                else {
                    ImageUtils.showPermissionDeniedDialog(this);
                }
                break;
            case 66: // Camera
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = ImageUtils.createCameraIntent(this);
                    startActivityForResult(intent, 22);
                }
                else {
                    ImageUtils.showPermissionDeniedDialog(this);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(EraserActivity.originalBitmap != null) EraserActivity.originalBitmap.recycle();
        if(EraserActivity.resultBitmap != null) EraserActivity.resultBitmap.recycle();
        if(EraserActivity.savedBitmap != null) EraserActivity.savedBitmap.recycle();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {

            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                onBackPressed();
            } else {
                confirmExit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onOptionSelected(int progress) {
        selectedLevel = progress;
        for (int i = 0; i < layers.size(); i++) {
            PhotoLayer layer = layers.get(i);
            if (imgSticker.getCurrentSticker() == layer.sticker) {
                layer.historyProcessor.filterRange = layer.historyProcessor.ranges[progress];
                adjustFragment.seekBar.setProgress((int) (100 * layer.historyProcessor.filterRange.midpoint));
            }
        }
    }

    @Override
    public void onGalleryChosen() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 11);
    }

    @Override
    public void onIntensityChanged(int value) {
        float ratio = ((float) value) / 100.0f;
        Paint paint = new Paint();
        for (int i = 0; i < layers.size(); i++) {
            PhotoLayer layer = layers.get(i);
            if (imgSticker.getCurrentSticker() == layer.sticker) {
                String info = layer.name;
                Bitmap b = layer.historyProcessor.sourceBitmap;
                FilterParams.FilterRange range = layer.historyProcessor.filterRange;
                float value2 = ratio;
                // midpoint keeps the raw seekbar ratio, before any mapping, so showOpacityOptions
                // and onOptionSelected can restore the adjust seekbar as midpoint * 100.
                range.midpoint = value2;
                // Values at or beyond the ends go straight to minValue or maxValue.
                if (value2 <= 0.0f)
                    value2 = range.minValue;
                else if (value2 >= 1.0f)
                    value2 = range.maxValue;
                else {
                    // Maps the 0..1 ratio onto the filter range in two halves that meet at
                    // defaultValue: 0 gives minValue, 0.5 gives defaultValue and 1 gives maxValue.
                    // With min 0, default 1 and max 2, a ratio of 0.25 gives 0.5, 0.5 gives 1,
                    // 0.75 gives 1.5 and 1.0 gives 2.
                    if (value2 <= 0.5f) {
                        value2 = range.minValue + (range.defaultValue - range.minValue) * value2 * 2.0f;
                    } else // range.midpoint > 0.5f
                        value2 = range.maxValue + (1.0f - value2) * (range.defaultValue - range.maxValue) * 2.0f;
                }

                // The mapped value is stored in the range before buildFilterString is called for
                // the filter below.
                range.value = value2;
                Bitmap fit = CGENativeLibrary.filterImage_MultipleEffects(
                        b,
                        layer.historyProcessor.buildFilterString() + info,
                        1.0f
                );
                layer.historyProcessor.resultBitmap = fit;
                Bitmap target;
                // Layers with a blend are drawn at half opacity with anti-aliasing. Layers without
                // one use fit's pixels as they are.
                if (layer.name != null) {
                    paint.setAlpha(127);
                    paint.setAntiAlias(true);
                    target = Bitmap.createBitmap(fit.getWidth(), fit.getHeight(), Bitmap.Config.ARGB_8888);
                    new Canvas(target).drawBitmap(fit, 0, 0, paint);
                } else {
                    target = Bitmap.createBitmap(fit);
                }
                BitmapDrawable drawable = new BitmapDrawable(getResources(), target);
                // The sticker's current alpha carries over to the new drawable, as in the other
                // rebuild paths.
                drawable.setAlpha(layer.sticker.getDrawable().getAlpha());
                layer.sticker.setDrawable(drawable);
                imgSticker.replace(imgSticker.getCurrentSticker());
                layer.blendBitmap = target;
                fit.recycle();
            }
        }
    }

    @Override
    public void applyFrame(String path) {
        frameLoaded = true;
        btnRemove.setVisibility(View.VISIBLE);
        RequestBuilder<Bitmap> requestBuilder = Glide.with(this).asBitmap().load(path);
        requestBuilder.into(new CustomTarget<Bitmap>(){
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                scaledFrameBitmap = Bitmap.createScaledBitmap(resource, resource.getWidth() * 3, resource.getHeight() * 3, true);
                Glide.with(imgFrame.getContext()).load(resource).into(imgFrame);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {

                errorDialog.show(getSupportFragmentManager(), "announce dialog");
            }
        });
    }
    @Override
    public void onBlendModeSelected(String label) {
        for (int i = 0; i < layers.size(); i++) {
            PhotoLayer layer = layers.get(i);
            if (imgSticker.getCurrentSticker() == layer.sticker) {
                Bitmap b = layer.getCachedBitmap();
                Bitmap fit;
                BitmapCallback callback = new BitmapCallback(b);
                String info = null;
                CGENativeLibrary.setLoadImageCallback(callback, null);
                // The overlay seekbar goes back to 100 to match the strength of 100 at the end of
                // the new blend string. onStrengthChanged later rewrites that last token.
                effectFragment.overlaySeekBar.setProgress(100);
                String name = label;
                Paint paint = new Paint();
                if (!name.equals("normal")) {
                    paint.setAlpha(127);
                    info = "@krblend " + name + " " + layer.path + " 100";
                }
                layer.name = info;
                fit = CGENativeLibrary.filterImage_MultipleEffects(layer.getCachedBitmap(), layer.historyProcessor.buildFilterString() + info, 1.0f);

                Bitmap target = Bitmap.createBitmap(fit.getWidth(), fit.getHeight(), Bitmap.Config.ARGB_8888);
                new Canvas(target).drawBitmap(fit, 0, 0, paint);
                BitmapDrawable drawable = new BitmapDrawable(getResources(), target);
                // The alpha is read from the current sticker, which the loop condition makes the
                // same as layer.sticker.
                drawable.setAlpha(imgSticker.getCurrentSticker().getDrawable().getAlpha());
                layer.sticker.setDrawable(drawable);
                imgSticker.replace(imgSticker.getCurrentSticker());
                layer.blendBitmap = target;
            }
        }
    }

    @Override
    public void onTextUpdated(String text, int color, Typeface typeface) {
        TextSticker textSticker = newTextSticker(text, color, typeface);
        for (int i = 0; i < textStickers.size(); i++) {
            if (textStickerView.getCurrentSticker() == textStickers.get(i)) {
                textStickers.set(i, textSticker);
            }
        }
        textStickerView.replace(textSticker);
    }

    @Override
    public void selectGradient(int position) {
        ColorAdapter.secondarySelection = -1;
        BackgroundAdapter.selectedBackgroundIndex = -1;
        backgroundBitmap = Bitmap.createBitmap(layoutSquare.getWidth(), layoutSquare.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(backgroundBitmap);
        GradientDrawable gradientDrawable;
        int[] colors = new int[2];
        colors[0] = Color.WHITE;
        // Each FontRegistry.colors entry is passed to getColor, so it must be a color resource id;
        // position must be within the list.
        colors[1] = getColor(FontRegistry.colors.get(position));
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors);
        gradientDrawable.setBounds(0, 0, imgFrame.getWidth(), imgFrame.getHeight());
        gradientDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        // The radius is half the canvas width; for example, a 1080 pixel wide layoutSquare gives a
        // radius of 540.
        gradientDrawable.setGradientRadius(layoutSquare.getWidth() / 2);
        gradientDrawable.draw(canvas);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), backgroundBitmap);
        backgroundStickerView.removeAllStickers();
        backgroundStickerView.addSticker(new DrawableSticker(drawable), 1);
    }
}

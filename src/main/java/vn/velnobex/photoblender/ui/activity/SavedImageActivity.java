/*
 * Shows a saved picture whose file path arrives in the launching intent's "path image" extra,
 * loading it as a bitmap through Glide into a GlideImageTarget tied to this activity. The three
 * buttons share one onClick. Back returns to the previous screen. Share sends ImageUtils.lastUri
 * through a chooser with read permission. Delete asks for confirmation before handing the work to
 * DeleteImageListener.
 */
package vn.velnobex.photoblender.ui.activity;

import android.graphics.Bitmap;

import androidx.appcompat.app.AlertDialog;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import app.eraser.segmentation.ImageUtils;
import app.filter.render.DeleteImageListener;
import app.filter.render.GlideImageTarget;
import app.filter.render.SavedImageCloseListener;
import l.a.c.theme.BaseActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import pomcoongvideo.photoblender.pro.R;

import vn.velnobex.photoblender.widgets.SquareButton;

public class SavedImageActivity extends BaseActivity{


    public static final int DEFAULT_VALUE = 0;



    /**
     * Filled by initViews and read by loadData, so loadData depends on initViews having run first.
     */
    public ImageView savedImage;

    //btn
    public SquareButton backButton ;
    public SquareButton deleteButton;
    public SquareButton shareButton ;

    @Override
    public int getLayoutId() {
        return R.layout.activity_saved;
    }

    @Override
    public void loadData() {
        //show the saved image
        String stringExtra = getIntent().getStringExtra("path image");


        // Glide is bound to savedImage's context, so a null savedImage here throws a
        // NullPointerException before any request starts.
        RequestBuilder<Bitmap> request = Glide.with(savedImage.getContext()).asBitmap().load(stringExtra);
        request.into(new GlideImageTarget(this));
    }


    @Override
    public void initViews() {
        savedImage = findViewById(R.id.img_save);
        backButton = (SquareButton) findViewById(R.id.btn_back);
        deleteButton = (SquareButton) findViewById(R.id.btn_delete);
        shareButton = (SquareButton) findViewById(R.id.btn_share);
    }

    @Override
    public void bindListeners() {
        backButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_share:
                Intent shareIntent = new Intent( Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                // The shared stream is the static ImageUtils.lastUri, not the "path image" extra
                // read in loadData, so only that field decides what gets shared.
                shareIntent.putExtra(Intent.EXTRA_STREAM, ImageUtils.lastUri);
                // Lets the receiving app read the content URI in EXTRA_STREAM; setFlags replaces
                // rather than adds to any flags already on the intent.
                shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(shareIntent, "Share Image"));
                break;

            case R.id.btn_delete:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Do you want to delete this photo ? ");
                // Only the positive button runs DeleteImageListener, which receives this activity;
                // the negative button reuses the single SavedImageCloseListener instance.
                builder.setPositiveButton(R.string.yes, new DeleteImageListener(this));
                builder.setNegativeButton(R.string.cancel, SavedImageCloseListener.instance);
                builder.create().show();
                break;
        }
    }

}

/*
 * Renders one page of filter thumbnails and hands the result back to the activity. It shrinks the
 * activity's preview bitmap and sets up an offscreen EGL pbuffer context for the CGE image
 * handler. It then runs filterCount consecutive entries of FilterNames.NAMES, starting at
 * pageIndex * 10, writing each result as a JPEG in the cache and storing its name and path in
 * activity.filterPairs. Afterwards it publishes the page slice as previewPairs, releases the
 * handler and the EGL context, and posts ApplyFilterRunnable to the UI thread. filterPairs must
 * already hold at least firstIndex + filterCount entries, because results are written with set,
 * not add.
 */
package app.filter.render;

import android.graphics.Bitmap;
import android.util.Log;
import android.util.Pair;

import app.egl.SharedGlContext;
import app.eraser.segmentation.ImageUtils;
import app.model.history.filter.FilterNames;
import app.util.ViewInflater;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

import org.wysaid.nativePort.CGEImageHandler;

import vn.velnobex.photoblender.ui.activity.FilterActivity;

public final class FilterRenderTask implements Runnable {
    /**
     * Activity whose preview bitmap is read and whose filterPairs and previewPairs are written.
     */
    public final FilterActivity activity;
    /**
     * Page number; pages are ten filters wide, so page 2 starts at filter 20.
     */
    public final int pageIndex;
    /**
     * How many filters this task renders, counted from the first filter of the page.
     */
    public final int filterCount;

    @Override
    public final void run() {
        FilterActivity activity = this.activity;
        int pageIndex = this.pageIndex;
        int filterCount = this.filterCount;
        // Aspect ratio used to keep the thumbnail's proportions when scaling; a 1000 x 500 preview
        // gives 2.0.
        float ratio = (float) activity.filterProcessor.previewBitmap.getWidth() / activity.filterProcessor.previewBitmap.getHeight();
        CGEImageHandler cgeImageHandler = new CGEImageHandler();
        Bitmap temp = activity.filterProcessor.previewBitmap;
        // Thumbnail width is a fifth of ImageUtils.maxWidth and height follows the ratio: with
        // maxWidth 1080 and ratio 2.0 that is 216 x 108. The last argument asks for filtered
        // scaling.
        Bitmap bitmap = Bitmap.createScaledBitmap(temp, ImageUtils.maxWidth / 5, (int) ((ImageUtils.maxWidth / 5) / ratio), true);
        // Fully transparent pixels become opaque white
        int[] gradient = new int[bitmap.getHeight() * bitmap.getWidth()];
        bitmap.getPixels(gradient, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int i = 0; i < gradient.length; i++) {
            // Only the exact value 0 (transparent black) matches; a transparent pixel with nonzero
            // color bits is left unchanged.
            if (gradient[i] == 0) gradient[i] = -1;
        }
        bitmap.setPixels(gradient, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // No shared context, so the new context shares no GL objects with any other; the log below
        // reports this as "NO".
        EGLContext sharedContext = EGL10.EGL_NO_CONTEXT;
        SharedGlContext sharedGlContext = new SharedGlContext();
        // EGL_CONTEXT_CLIENT_VERSION 2
        int[] contextAttribs = {12440, 2, 12344};
        // Pbuffer surface, OpenGL ES 2, 8 bits per RGBA channel
        int[] configAttribs = {12339, 1, 12352, 4, 12324, 8, 12323, 8, 12322, 8, 12321, 8, 12344};
        // Output arrays that the EGL calls fill in: the chosen config, the match count and the
        // major/minor version.
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        int[] version = new int[2];
        // 64x64 pbuffer
        int[] surfaceAttribs = {12375, 64, 12374, 64, 12344};
        boolean created = false;
        // The EGL instance and display are stored in sharedGlContext as they are obtained, so
        // destroyContext can tear down whatever was created before a failure.
        EGLDisplay display = (sharedGlContext.egl = (EGL10) EGLContext.getEGL()).eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        sharedGlContext.display = display;
        // Each setup step runs only if the previous one succeeded; created becomes true only when
        // the context is current on the pbuffer surface.
        if (display == EGL10.EGL_NO_DISPLAY) {
            Log.e("libCGE_java",
                    String.format("eglGetDisplay() returned error 0x%x", sharedGlContext.egl.eglGetError()));
        } else if (!sharedGlContext.egl.eglInitialize(display, version)) {
            Log.e("libCGE_java",
                    String.format("eglInitialize() returned error 0x%x", sharedGlContext.egl.eglGetError()));
        } else {
            Log.i("libCGE_java",
                    String.format("eglInitialize - major: %d, minor: %d", version[0], version[1]));
            if (!sharedGlContext.egl.eglChooseConfig(sharedGlContext.display, configAttribs, configs, 1, numConfigs)) {
                Log.e("libCGE_java",
                        String.format("eglChooseConfig() returned error 0x%x", sharedGlContext.egl.eglGetError()));
            } else {
                Log.i("libCGE_java",
                        String.format("Config num: %d, has sharedContext: %s", numConfigs[0],
                        sharedContext == EGL10.EGL_NO_CONTEXT ? "NO" : "YES"));
                // Takes the first config EGL returned for the requested attributes.
                EGLConfig config = sharedGlContext.config = configs[0];
                if ((sharedGlContext.context = sharedGlContext.egl.eglCreateContext(sharedGlContext.display, config, sharedContext, contextAttribs)) == EGL10.EGL_NO_CONTEXT) {
                    Log.e("libCGE_java", "eglCreateContext Failed!");
                } else {
                    EGLSurface surface = sharedGlContext.egl.eglCreatePbufferSurface(sharedGlContext.display, sharedGlContext.config, surfaceAttribs);
                    sharedGlContext.surface = surface;
                    if (surface == EGL10.EGL_NO_SURFACE) {
                        Log.e("libCGE_java", "eglCreatePbufferSurface Failed!");
                    } else if (!sharedGlContext.egl.eglMakeCurrent(sharedGlContext.display, surface, surface, sharedGlContext.context)) {
                        Log.e("libCGE_java",
                                ViewInflater.startBuilder("eglMakeCurrent failed:").append(sharedGlContext.egl.eglGetError()).toString());
                    } else {
                        int[] clientVersion = new int[1];
                        // The client version is queried only for the log line that follows.
                        sharedGlContext.egl.eglQueryContext(sharedGlContext.display, sharedGlContext.context, 12440, clientVersion);
                        Log.i("libCGE_java", "EGLContext created, client version " + clientVersion[0]);
                        GL10 gl = (GL10) sharedGlContext.context.getGL();
                        created = true;
                    }
                }
            }
        }
        // On any setup failure the partial resources are destroyed and the reference is nulled,
        // which skips the later makeCurrent and destroy calls.
        if (!created) {
            sharedGlContext.destroyContext();
            sharedGlContext = null;
        }
        // Makes the context current again before the handler starts. A failure here is only logged
        // and rendering still goes ahead.
        if (sharedGlContext != null && !sharedGlContext.egl.eglMakeCurrent(sharedGlContext.display, sharedGlContext.surface, sharedGlContext.surface, sharedGlContext.context)) {
            Log.e("libCGE_java", ViewInflater.startBuilder("eglMakeCurrent failed:").append(sharedGlContext.egl.eglGetError()).toString());
        }
        // The handler is initialised from the thumbnail after the context has been made current on
        // this thread.
        cgeImageHandler.initWithBitmap(bitmap);
        // lastIndex bounds the published slice. Every page but the last ends ten filters later.
        // The last page, whose index is activity.filterCount / 10, ends at the total: with 47
        // filters, page 4 covers 40 to 47.
        int firstIndex = pageIndex * 10;
        int lastIndex = pageIndex != activity.filterCount / 10
                ? firstIndex + 10
                : activity.filterCount;
        // Loops over this task's own filterCount, not the activity's total.
        for (int i = firstIndex; i < firstIndex + filterCount; i++) {
            String name = FilterNames.NAMES[i];
            // Each filter is configured and processed on the same handler; getResultBitmap gives a
            // new bitmap that is recycled at the end of the iteration.
            cgeImageHandler.setFilterWithConfig(name);
            cgeImageHandler.processFilters();
            Bitmap filterResult = cgeImageHandler.getResultBitmap();
            // Stays empty if the temp file cannot be created, so the stored pair then carries an
            // empty path.
            String filterPath = "";
            // Timestamp prefix. createTempFile appends its own unique part, so names do not
            // collide when several filters finish in the same second.
            String timeStamp = ViewInflater.concat("JPEG_", new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()), "_");
            // Output folder inside the app cache, created on first use.
            File storageDir = new File(activity.getCacheDir(), "cache filter");
            if (!storageDir.exists()) {
                storageDir.mkdirs();
            }
            try {
                File image = File.createTempFile(timeStamp, ".jpg", storageDir);
                filterPath = image.getPath();
                FileOutputStream fOut = null;
                try {
                    fOut = new FileOutputStream(image);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // Written at JPEG quality 100.
                filterResult.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                try {
                    fOut.flush();
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Replaces the entry at the filter's absolute index i.
            activity.filterPairs.set(i, new Pair<>(name, filterPath));
            // The bitmap is recycled once written, because from here on the file path stands for
            // the result.
            filterResult.recycle();
        }
        // subList returns a view backed by filterPairs, not a copy, so later set calls on
        // filterPairs show through previewPairs.
        activity.previewPairs = activity.filterPairs.subList(firstIndex, lastIndex);
        // The handler is released before its EGL context is destroyed, and only then is the UI
        // thread told to show the page.
        cgeImageHandler.release();
        if (sharedGlContext != null) sharedGlContext.destroyContext();
        activity.runOnUiThread(new ApplyFilterRunnable(activity, pageIndex));
    }

    public FilterRenderTask(FilterActivity activity, int pageIndex, int filterCount) {
        this.activity = activity;
        this.pageIndex = pageIndex;
        this.filterCount = filterCount;
    }
}

/*
 * Gathers static helpers for getting images in and talking to the backend: making a camera output
 * file and capture intent, resolving content and document URIs to names or paths, decoding a
 * downsampled bitmap turned upright, deleting file trees, checking connectivity and building a
 * cached Retrofit service. The methods share state only through static fields. loadRotatedBitmap
 * needs maxWidth and maxHeight set beforehand, because they bound its sample size.
 * createCameraIntent leaves the output URI in cameraUri for the caller to read after the capture.
 * The HTTP client and the service are built once and reused.
 */
package app.eraser.segmentation;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import app.network.CacheInterceptor;
import app.network.ThemeService;
import app.ui.util.SettingsClickListener;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.google.gson.Gson;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ImageUtils {
    public static String photoPath;
    public static Retrofit retrofit;
    public static ThemeService apiService;
    /**
     * Together with maxWidth, this bounds loadRotatedBitmap, which aims for half of each value, so
     * both must be set to positive sizes before it runs.
     */
    public static int maxHeight;
    public static double scaleFactor;
    public static int maxWidth;
    public static Uri lastUri;
    /**
     * Holds the FileProvider URI that the last successful createCameraIntent passed as the capture
     * output; if no file could be made, the previous value is kept.
     */
    public static Uri cameraUri;

    /**
     * Creates an empty, uniquely named .jpg in the app's external Pictures directory, with a
     * prefix of JPEG_, the local yyyyMMdd_HHmmss time and an underscore; createTempFile adds its
     * own unique digits after the prefix.
     */
    public static File createImageFile(Context context) throws IOException {
        String prefix = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";
        File externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(prefix, ".jpg", externalFilesDir);
    }

    /**
     * Deletes children depth-first before the directory itself and stops at the first child that
     * can't be deleted, so part of the tree may remain; null or a path that is neither file nor
     * directory returns false.
     */
    public static boolean deleteRecursive(File file) {
        if (file != null && file.isDirectory()) {
            for (String child : file.list()) {
                if (!deleteRecursive(new File(file, child))) {
                    return false;
                }
            }
            return file.delete();
        } else if (file == null || !file.isFile()) {
            return false;
        } else {
            return file.delete();
        }
    }

    /**
     * Builds the Retrofit instance and then the service proxy only on the first call, so the
     * context from that call supplies the cache directory and interceptor for all later calls.
     */
    public static ThemeService getApiService(Context context) {
        if (apiService == null) {
            if (retrofit == null) {
                Retrofit.Builder builder = new Retrofit.Builder();
                builder.baseUrl("https://backend.example/software/background_remover/api/");
                Gson gson = new Gson();
                GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
                builder.addConverterFactory(converterFactory);
                RxJava2CallAdapterFactory callAdapterFactory = RxJava2CallAdapterFactory.create();
                builder.addCallAdapterFactory(callAdapterFactory);
                CacheInterceptor interceptor = new CacheInterceptor(context);
                File cacheFile = new File(context.getCacheDir(), "cache_file");
                // 31457280 bytes is 30 MiB (30 × 1024 × 1024) of on-disk HTTP response cache.
                Cache cache = new Cache(cacheFile, 31457280L);
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                clientBuilder.cache(cache);
                // The same interceptor is added as both an application and a network interceptor,
                // so it sees each call once above the cache and again for any request that
                // actually goes to the network.
                clientBuilder.addInterceptor(interceptor);
                clientBuilder.addNetworkInterceptor(interceptor);
                builder.client(clientBuilder.build());
                retrofit = builder.build();
            }
            apiService = retrofit.create(ThemeService.class);
        }
        return apiService;
    }

    public static String getFileName(Uri uri, Context context) {
        String name = null;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        name = cursor.getString(cursor.getColumnIndex("_display_name"));
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        if (name == null) {
            name = uri.getPath();
            int cut = name.lastIndexOf('/');
            if (cut != -1) {
                name = name.substring(cut + 1);
            }
        }
        return name;
    }

    /**
     * Resolves a URI to a filesystem path: external-storage documents give storage root plus the
     * part after the colon, downloads give a public_downloads row, and media documents give an _id
     * query on the images, video or audio table; other content URIs query _data directly, and file
     * URIs return their path.
     */
    @SuppressLint("NewApi")
    public static String getPathFromUri(Context context, Uri uri) throws URISyntaxException {
        String[] selectionArgs;
        String selection;
        Uri contentUri;
        if (DocumentsContract.isDocumentUri(context.getApplicationContext(), uri)) {
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // Only the part after the colon is kept, so primary:DCIM/x.jpg becomes the
                // external storage root plus /DCIM/x.jpg, whatever volume the prefix names.
                return Environment.getExternalStorageDirectory() + "/" + DocumentsContract.getDocumentId(uri).split(":")[1];
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(DocumentsContract.getDocumentId(uri)));
                selection = null;
                selectionArgs = null;
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                String type = split[0];
                // A type other than image, video or audio keeps the document URI itself, which is
                // then queried with the _id selection.
                if ("image".equals(type)) {
                    uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                selectionArgs = new String[]{split[1]};
                contentUri = uri;
                selection = "_id=?";
            } else {
                contentUri = uri;
                selection = null;
                selectionArgs = null;
            }
        } else {
            contentUri = uri;
            selection = null;
            selectionArgs = null;
        }
        // A null cursor, a missing _data column or any other query exception gives null, and so
        // does a cursor with no rows, which falls through to the last return.
        if ("content".equalsIgnoreCase(contentUri.getScheme())) {
            try (Cursor cursor =
                        context.getContentResolver().query(contentUri, new String[]{"_data"}, selection, selectionArgs, null)) {
                int columnIndexOrThrow = cursor.getColumnIndexOrThrow("_data");
                if (cursor.moveToFirst()) {
                    return cursor.getString(columnIndexOrThrow);
                }
            } catch (Exception e) {
                return null;
            }
        } else if ("file".equalsIgnoreCase(contentUri.getScheme())) {
            return contentUri.getPath();
        }
        return null;
    }

    /**
     * Returns true only when an active network exists and reports itself connected.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * Shows a dialog with a single button whose handling is left to SettingsClickListener.
     */
    public static void showPermissionDeniedDialog(Context context) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle("Permission Denied");
        dialogBuilder.setMessage("You have denied permission you will not be able to access the pictures in your device's memory! ");
        SettingsClickListener settingsClickListener = new SettingsClickListener(context);
        dialogBuilder.setPositiveButton("Go to setting", settingsClickListener);
        dialogBuilder.create().show();
    }

    /**
     * Decodes a downsampled bitmap and rotates it upright from EXIF. Returns null if opening or
     * decoding fails, or the unrotated bitmap if EXIF can't be read.
     */
    public static Bitmap loadRotatedBitmap(Uri uri, Context context) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        ExifInterface exifInterface;
        int orientation;
        Matrix matrix;
        try {
            InputStream stream = context.getContentResolver().openInputStream(uri);
            // The first pass decodes only the bounds, which gives the image size without
            // allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(stream, null, options);
            // Doubles the sample size while both half dimensions divided by it stay at or above
            // the target. For a 4000×3000 image with maxWidth 1080 and maxHeight 1920, the target
            // is 540×960 and the halves are 2000×1500: 1500≥960 gives 2, then 750<960 stops, so
            // the image decodes at about 2000×1500.
            int reqWidth = maxWidth / 2;
            int reqHeight = maxHeight / 2;
            int height = options.outHeight;
            int width = options.outWidth;
            int sampleSize = 1;
            if (height > reqHeight || width > reqWidth) {
                int halfHeight = height / 2;
                int halfWidth = width / 2;
                while (halfHeight / sampleSize >= reqHeight && halfWidth / sampleSize >= reqWidth) {
                    sampleSize *= 2;
                }
            }
            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;
            stream.close();
            // The stream is opened again because the bounds pass has consumed the first one.
            stream = context.getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(stream, null, options);
            stream.close();
            matrix = new Matrix();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return bitmap;
        }
        // From API 24, ExifInterface accepts an InputStream, so a fresh stream is read; older
        // releases need a file path from getPathFromUri.
        try {
            if (Build.VERSION.SDK_INT >= 24) {
                InputStream exifStream = context.getContentResolver().openInputStream(uri);
                exifInterface = new ExifInterface(exifStream);
                exifStream.close();
            } else {
                exifInterface = new ExifInterface(getPathFromUri(context, uri));
            }
            // A missing orientation tag reads as 0 and leaves the matrix as the identity.
            orientation = exifInterface.getAttributeInt("Orientation", 0);
        } catch (IOException e) {
            e.printStackTrace();
            return bitmap;
        } catch (URISyntaxException e2) {
            e2.printStackTrace();
            return bitmap;
        }
        // EXIF orientations 3, 6 and 8 map to rotations of 180, 90 and 270 degrees; every other
        // value, mirrored ones included, leaves the bitmap unrotated.
        if (orientation != 3) {
            if (orientation != 6) {
                if (orientation == 8) {
                    matrix.postRotate(270.0f);
                }
            } else {
                matrix.postRotate(90.0f);
            }
        } else {
            matrix.postRotate(180.0f);
        }
        if (bitmap == null) {
            return null;
        }
        // Width and height swap for the 90 and 270 degree cases, and filtering is on for the
        // transformed copy.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Fills the output extra only when some activity can handle IMAGE_CAPTURE and the temp file
     * was created; otherwise the intent is returned without one.
     */
    public static Intent createCameraIntent(Context context) {
        File file;
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            try {
                file = createImageFile(context);
            } catch (IOException e) {
                e.printStackTrace();
                file = null;
            }
            if (file != null) {
                // Uses a content URI under the authority package name plus .fileprovider, which
                // must match a FileProvider declared for this app, or getUriForFile throws.
                cameraUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                intent.putExtra("output", cameraUri);
            }
        }
        return intent;
    }
}

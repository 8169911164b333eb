package com.galdatro.dorfaklib.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picking, reading and saving images. The request codes match the fragment's onActivityResult:
 * REQ_GALLERY (1) for the gallery, REQ_CAMERA (2) for the camera.
 */
public class ImageHelper {
    public static final int REQ_GALLERY = 1;
    public static final int REQ_CAMERA = 2;

    public static String getRealPathFromURI(Context context, Intent data) {
        return getRealPathFromURI(context, data.getData());
    }

    /**
     * The file path behind a content:// uri, read from MediaStore's DATA column. A file:// uri, or
     * one the provider does not resolve, gives its own path.
     */
    @SuppressWarnings("deprecation")
    public static String getRealPathFromURI(Context context, Uri uri) {
        if ("content".equals(uri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (index >= 0 && cursor.getString(index) != null)
                        return cursor.getString(index);
                }
            } catch (Exception e) {
                LogHelper.e("getRealPathFromURI", e);
            }
        }
        return uri.getPath();
    }

    /**
     * Decodes the image so that its longer side is at most maxPx, sampling it down while decoding
     * and scaling the rest. Returns null when the file is not a decodable image.
     */
    public static Bitmap getBitmapFromPathAndResize(String path, int maxPx) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        if (longer <= 0)
            return null;
        int sample = 1;
        while (longer / (sample * 2) >= maxPx)
            sample *= 2;
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null)
            return null;
        longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= maxPx)
            return bitmap;
        float scale = (float) maxPx / longer;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }

    /**
     * Writes the bitmap as a JPEG (quality 100) to path, creating its folder.
     */
    public static void saveBitmapToSD(Bitmap bitmap, String path) throws IOException {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists())
            dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        }
    }

    /**
     * Starts the camera to write its photo to path, shared through the app's
     * "&lt;package&gt;.fileprovider". The result comes back with REQ_CAMERA.
     */
    public static void takeImageFromCamera(Fragment fragment, String path) {
        Context context = fragment.requireContext();
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists())
            dir.mkdirs();
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        fragment.startActivityForResult(intent, REQ_CAMERA);
    }

    /**
     * Opens the gallery to pick one image. The result comes back with REQ_GALLERY.
     */
    public static void selectImageFromGallery(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        fragment.startActivityForResult(intent, REQ_GALLERY);
    }
}

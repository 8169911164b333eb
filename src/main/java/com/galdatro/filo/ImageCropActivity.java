/*
 * Full-screen crop screen. It takes an image path from the EX_PATH extra, loads it as a bitmap
 * into a CropImageView and, when the done button is pressed, writes the cropped image as a PNG on
 * a background thread. The saved path, or null if saving failed, goes back to the caller through
 * setResult under the same EX_PATH key, and getPath reads it. Callers start it for a result with
 * either openActivity overload, from an activity or from a dialog fragment.
 */
package com.galdatro.filo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.canhub.cropper.CropImageView;
import com.galdatro.dorfaklib.DorfakDialogFragment;
import com.galdatro.filo.config.AppSetting;
import com.galdatro.dorfaklib.ui.RippleView;
import com.galdatro.dorfaklib.ui.materialdialog.MaterialDialog;
import com.galdatro.dorfaklib.utils.ImageHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class ImageCropActivity extends FiloActivity {

    CropImageView cropImageView;
    RippleView btnDoneCrop;
    Activity activity;
    LinearLayout tab_layout;
    HorizontalScrollView tab_bar;
    private ImageLoader imageLoader;
    private String path;
    private String src;

    /**
     * The same key carries the input path in and the saved path back out.
     */
    public static final String EX_PATH = "EX_PATH";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        setStatusBarGradiant(this);
        super.onCreate(savedInstanceState);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_crop);

        path = getIntent().getExtras().getString(EX_PATH);
        if (path.startsWith("/"))
            path = "file://" + path;
        else if (path.startsWith("content")) {
            path = "file://" + ImageHelper.getRealPathFromURI(this, Uri.parse(path));
        }

        // **************** Init Views *******************
        cropImageView = findViewById(R.id.cropImageView);

        Uri selectedImageUri = Uri.parse(path);

        Bitmap bitmap = null;

        try {
            // An IOException is rethrown unchecked, so it reaches the default handler that
            // FiloActivity installs.
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri);

        } catch (IOException e) {

            throw new RuntimeException(e);
        }

        cropImageView.setImageBitmap(bitmap);

        // **************** Set Listeners *******************
        cropImageView.setOnCropImageCompleteListener(new CropImageView.OnCropImageCompleteListener() {
            @Override
            public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
            }
        });

        btnDoneCrop = this.findViewById(R.id.btnDoneCrop);

        btnDoneCrop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                saveBitmap();
            }
        });
    }


    /**
     * Makes the status and navigation bars transparent and paints the window background with the
     * gradient, so the gradient shows behind both bars.
     */
    private void setStatusBarGradiant(Activity activity) {
        Window window = activity.getWindow();
        Drawable background = activity.getResources().getDrawable(R.drawable.bg_gradient);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(activity.getResources().getColor(android.R.color.transparent));
        window.setNavigationBarColor(activity.getResources().getColor(android.R.color.transparent));
        window.setBackgroundDrawable(background);
    }


    /**
     * Sets every child of tab_layout to gray_50, then highlights the given one in gray_90; each
     * child must be a RippleView or the cast throws.
     */
    private void selectedCrop(RippleView ripple) {
        for (int i = 0; i < tab_layout.getChildCount(); i++) {
            ((RippleView) tab_layout.getChildAt(i)).setTextColor(ContextCompat.getColor(this, R.color.gray_50));
        }

        if (ripple != null)
            ripple.setTextColor(ContextCompat.getColor(this, R.color.gray_90));
    }

    /**
     * In this confirmation dialog, the negative button ("yes") closes the screen and the positive
     * button ("no") only dismisses the dialog.
     */
    private void close() {
        final MaterialDialog materialDialog = new MaterialDialog(activity);

        materialDialog.setNegativeButton(R.string.close_yes, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                materialDialog.dismiss();
                ImageCropActivity.this.finish();
            }
        });

        materialDialog.setPositiveButton(R.string.close_no, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                materialDialog.dismiss();
            }
        });

        materialDialog
                .setMessage(activity.getString(R.string.exit_edit_confirm))
                .setTitle(R.string.exit)
                .show();
    }

    private void saveBitmap() {
        showProgress();
        // The output name drops the last extension: "a.b.jpg" gives "a.b", so src becomes
        // <storage>/a.b_crop.png. The > 0 test keeps a name starting with a dot, such as ".jpg",
        // whole.
        final String fileName = new File(path).getName();
        String result = fileName;
        if (result.indexOf(".") > 0)
            result = result.substring(0, result.lastIndexOf("."));
        src = AppSetting.getExternalStorage(this) + "/" + result + "_crop.png";

        // While the name is taken, a random UUID is inserted before "_crop.png"; the check runs
        // here on the main thread, before the worker writes the file.
        while (new File(src).exists()) {
            src = AppSetting.getExternalStorage(this) + "/" + result + UUID.randomUUID() + "_crop.png";
        }

        // The Handler is created on the main thread, so handleMessage runs on the UI thread once
        // the worker finishes.
        final Handler messageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                hideProgress();
                Intent intent = new Intent();
                intent.putExtra(EX_PATH, src);
                // src is null only if saving threw, which gives RESULT_CANCELED with a null path.
                setResult(src != null ? RESULT_OK : RESULT_CANCELED, intent);
                ImageCropActivity.this.finish();

                return false;
            }
        });

        Runnable saveRunnable = new Runnable() {
            @Override
            public void run() {
                // The crop is taken on the worker thread, not the UI thread.
                Bitmap bitmap = cropImageView.getCroppedImage();
                try {
                    ImageHelper.saveBitmapToSD(bitmap, src);
                } catch (Exception e) {
                    src = null;
                }
                messageHandler.sendEmptyMessage(0);
            }
        };

        new Thread(saveRunnable).start();

    }

    /**
     * Reads the path from a result intent; it is null when saving failed.
     */
    public static String getPath(Intent intent) {
        return intent.getStringExtra(EX_PATH);
    }

    public void openActivity(Activity activity, String path, int requestCode) {
        Intent intent = new Intent(activity, ImageCropActivity.class);
        intent.putExtra(EX_PATH, path);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * This overload delivers the result to the fragment's onActivityResult and uses its
     * dorfakActivity as the context.
     */
    public void openActivity(DorfakDialogFragment fragment, String path, int requestCode) {
        Intent intent = new Intent(fragment.dorfakActivity, ImageCropActivity.class);
        intent.putExtra(EX_PATH, path);
        fragment.startActivityForResult(intent, requestCode);
    }

}

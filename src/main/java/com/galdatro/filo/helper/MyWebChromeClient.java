package com.galdatro.filo.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.galdatro.filo.R;
import com.galdatro.filo.config.AppSetting;

import java.io.File;
import java.util.UUID;

/**
 * Answers the page's file inputs with a chooser: a file from the device or a new camera shot.
 * The page's current tab (setSelected) decides the kind: 1 picks a picture, any other value a
 * video. The host activity forwards its onActivityResult to getActivityResult.
 */
public class MyWebChromeClient extends WebChromeClient {
    private static final byte SELECTED_IMAGE = 1;
    private static final int FILE_CHOOSER_REQUEST_CODE = 4578;

    private final Activity activity;
    private byte selected;
    private ValueCallback<Uri[]> filePathCallback;
    private Uri cameraUri;

    public MyWebChromeClient(Activity activity, byte selected) {
        this.activity = activity;
        this.selected = selected;
    }

    public void setSelected(byte selected) {
        this.selected = selected;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // A chooser still open from before gets an empty answer, or the page would wait forever.
        if (this.filePathCallback != null) {
            this.filePathCallback.onReceiveValue(null);
        }
        this.filePathCallback = filePathCallback;
        boolean image = selected == SELECTED_IMAGE;

        cameraUri = null;
        Intent[] initialIntents = new Intent[0];
        Intent captureIntent = new Intent(image ? MediaStore.ACTION_IMAGE_CAPTURE : MediaStore.ACTION_VIDEO_CAPTURE);
        if (captureIntent.resolveActivity(activity.getPackageManager()) != null) {
            File file = new File(AppSetting.getExternalStorage(activity), UUID.randomUUID() + (image ? ".jpg" : ".mp4"));
            cameraUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            initialIntents = new Intent[]{captureIntent};
        }

        Intent contentIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentIntent.setType(image ? "image/*" : "video/*");

        Intent chooserIntent = Intent.createChooser(contentIntent, activity.getString(R.string.file_chooser));
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, initialIntents);
        activity.startActivityForResult(chooserIntent, FILE_CHOOSER_REQUEST_CODE);
        return true;
    }

    /**
     * Hands the chosen file, or the camera shot when the result carries no data, to the page.
     * Cancelling answers with null. Results of other requests are ignored.
     */
    public void getActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILE_CHOOSER_REQUEST_CODE || filePathCallback == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (data != null && data.getData() != null) {
                results = new Uri[]{data.getData()};
            } else if (cameraUri != null) {
                results = new Uri[]{cameraUri};
            }
        }
        filePathCallback.onReceiveValue(results);
        filePathCallback = null;
    }
}

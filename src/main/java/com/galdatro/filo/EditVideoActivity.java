/*
 * Hosts the video-edit web page in a WebView, loaded through a redirect URL built from the stored
 * token and the video id in the launching intent. When the page asks for a file, onShowFileChooser
 * offers a chooser that combines a generic content picker with a video-capture entry that records
 * into a temp .mp4 file. The picked URI is handed back to the pending WebView callback in
 * onActivityResult. If the result carries no data, the path of the prepared file is handed back
 * instead. A JavaScript bridge named "ok" lets the page open the profile, the user's videos or a
 * playlist-management modal. The progress indicator is shown in onCreate and hidden when a page
 * finishes loading.
 */
package com.galdatro.filo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.galdatro.filo.data.Persistence;
import com.galdatro.filo.model.Action;
import com.galdatro.filo.utils.LocationHelper;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class EditVideoActivity extends FiloActivity {
    /**
     * Intent extra key for the int id of the video to edit; openActivity writes it and onCreate
     * reads it with 0 as the default.
     */
    public static final String EX_VIDEO_ID = "EX_VIDEO_ID";
    /**
     * One request code is shared by the permission request and every chooser launch, and
     * onActivityResult handles a result only when the code matches it.
     */
    private final static int FILE_CHOOSER_REQUEST_CODE = 1;
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Static, so the location read in the latest onCreate is shared by every instance of this
     * activity.
     */
    private static Location location;
    private final boolean multiple_files = false;
    /**
     * The "file:" URI of the temp video made in onShowFileChooser; it becomes the result when the
     * camera returns no data.
     */
    private String cameraImagePath;
    private int videoId = 0;
    private ValueCallback filePathCallback;
    /**
     * Callback for the WebView's current file request; it is answered with onReceiveValue and then
     * cleared, so the next request starts fresh.
     */
    private ValueCallback<Uri[]> filePathCallbackLollipop;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Uri[] results = null;
        // A cancelled result or any other request code leaves results null, which tells the page
        // that no file was chosen.
        if (resultCode == RESULT_OK && requestCode == FILE_CHOOSER_REQUEST_CODE) {
            if (filePathCallbackLollipop == null) return;
            if (intent != null && intent.getData() != null) {
                String dataString = intent.getDataString();
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            } else {
                // No data returned: the camera wrote to the prepared file
                if (cameraImagePath != null) {
                    results = new Uri[]{Uri.parse(cameraImagePath)};
                }
            }
        }
        filePathCallbackLollipop.onReceiveValue(results);
        filePathCallbackLollipop = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_video);
        // storage and camera permissions for the file chooser
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, FILE_CHOOSER_REQUEST_CODE);
            }
        }

        showProgress();
        Intent intent = getIntent();
        // The id from the intent, 0 when absent, is used only to build the page URL below.
        int videoId = intent.getIntExtra(EX_VIDEO_ID, 0);
        location = LocationHelper.getAvailableLocation(getApplicationContext());

        String token = Persistence.getToken(this);

        initToolbar(getString(R.string.edit_video), R.id.toolbar);

        WebView webView = findViewById(R.id.wvBody);
        final WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        // MIXED_CONTENT_NEVER_ALLOW blocks plain-http resources inside the https page.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // This client is replaced further down by a Callback subclass that also hides the progress
        // indicator.
        webView.setWebViewClient(new Callback());


        // The URL targets /redirectMob with the token as t and the route as r; for example,
        // videoId 42 gives r=/video/edit?id=42.
        StringBuilder uri = new StringBuilder();
        uri.append("https://video-site.example").append("/redirectMob");
        uri.append("?t=").append(Persistence.getToken(this));
        uri.append("&r=/video/edit").append("?id=").append(videoId);
        webView.loadUrl(uri.toString());

        webView.setWebChromeClient(new WebChromeClient() {
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                filePathCallback = uploadMsg;// Callback information from a file chooser
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(
                        Intent.createChooser(i, EditVideoActivity.this.getString(R.string.file_chooser)),
                        FILE_CHOOSER_REQUEST_CODE);
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                filePathCallback = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(Intent.createChooser(intent, getString(R.string.file_browser)), FILE_CHOOSER_REQUEST_CODE);
            }

            public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
                EditVideoActivity.this.filePathCallback = filePathCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(
                        Intent.createChooser(i, EditVideoActivity.this.getString(R.string.file_chooser)),
                        FILE_CHOOSER_REQUEST_CODE);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Double check that we don't have any existing callbacks
                if (filePathCallbackLollipop != null) {
                    filePathCallbackLollipop.onReceiveValue(null);
                }
                filePathCallbackLollipop = filePathCallback;

                // The capture entry is offered only if some app handles ACTION_VIDEO_CAPTURE and
                // the temp file can be created; otherwise intent ends up null and only the content
                // picker remains.
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    // Create the File where the video should go
                    File photoFile = null;
                    try {
                        photoFile = createImageFile();
                    } catch (IOException ex) {
                        // Error occurred while creating the File
                        showErrorMessage(getString(R.string.error_happend));
                    }

                    // Continue only if the File was successfully created
                    if (photoFile != null) {
                        cameraImagePath = "file:" + photoFile.getAbsolutePath();
                        intent.putExtra(EditVideoActivity.this.getString(R.string.photo_path), cameraImagePath);
                        // The camera app gets a FileProvider content URI with a write grant, while
                        // cameraImagePath keeps the file: form that onActivityResult hands to the
                        // page.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(EditVideoActivity.this, getPackageName() + ".fileprovider", photoFile));
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    } else {
                        intent = null;
                    }
                }

                Intent content = new Intent(Intent.ACTION_GET_CONTENT);
                content.addCategory(Intent.CATEGORY_OPENABLE);
                content.setType("*/*");

                Intent[] intentArray;
                if (intent != null) {
                    intentArray = new Intent[]{intent};
                } else {
                    intentArray = new Intent[0];
                }

                // EXTRA_INTENT makes the content picker the main choice, and EXTRA_INITIAL_INTENTS
                // adds the capture entry; an empty array adds nothing.
                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, content);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, EditVideoActivity.this.getString(R.string.file_chooser));
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
                startActivityForResult(chooserIntent, FILE_CHOOSER_REQUEST_CODE);

                // Returning true tells the WebView that this activity now owns the callback and
                // will answer it.
                return true;
            }
        });

        // Bridge methods run on a WebView background thread, which is why playlistClick posts its
        // work to the UI thread.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void publishComplete() {
                new ProfileActivity().openActivity(EditVideoActivity.this);
            }

            @JavascriptInterface
            public void myVideo(String tabIndex) {
                // The tab index comes straight from the page and is passed to the main screen
                // together with Action.MyVideo.
                new MainActivity().openActivity(EditVideoActivity.this, Action.MyVideo, tabIndex);
            }

            @JavascriptInterface
            public void playlistClick() {
                EditVideoActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        StringBuilder uri = new StringBuilder();
                        uri.append("https://video-site.example").append("/redirectMob");
                        uri.append("?t=").append(Persistence.getToken(EditVideoActivity.this));
                        uri.append("&r=/playlist/manage");

                        OpenModalActivity openModalActivity = new OpenModalActivity();
                        openModalActivity.openActivity(EditVideoActivity.this, uri.toString(), EditVideoActivity.this.getString(R.string.plylist));
                    }
                });
            }
        }, "ok");
        // This client is still a Callback, so load errors still show the error message. Returning
        // false keeps every navigation inside this WebView.
        webView.setWebViewClient(new Callback() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs on every finished page, including the page reached after the redirect.
                hideProgress();
            }
        });
    }

    /**
     * WebView client that shows the generic error message when a load error is reported.
     */
    public class Callback extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            EditVideoActivity.this.showErrorMessage(EditVideoActivity.this.getString(R.string.error_happend));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Uses only its arguments, so it can be called on a fresh instance, as these activities do for
     * other screens.
     */
    public void openActivity(Activity activity, int videoId) {
        Intent intent = new Intent(activity, EditVideoActivity.class);
        intent.putExtra(EX_VIDEO_ID, videoId);
        activity.startActivity(intent);
    }

    /**
     * createTempFile adds its own characters between the random UUID prefix and the ".mp4" suffix
     * in the public Pictures directory. It throws IOException if the file can't be made, and
     * onShowFileChooser catches that.
     */
    private File createImageFile() throws IOException {
        String timeStamp = UUID.randomUUID() + "";
        String imageFileName = timeStamp;
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES
        );
        return File.createTempFile(
                imageFileName,  /* prefix */
                ".mp4",         /* suffix */
                storageDir      /* directory */
        );
    }
}

/*
 * Hosts the video host's upload pages in a WebView signed in with the stored token, and bridges
 * those pages to native screens. A file input on the page opens a system chooser that offers an
 * any-type file picker plus camera video capture into a new .mp4 file. The pending WebView
 * callback is kept in a field between onShowFileChooser and onActivityResult, which delivers the
 * picked URIs or the recorded file. A JavaScript object named "ok" lets the page open profile,
 * modal, login and browser screens. Links off the https host go to other apps, and back walks the
 * WebView history before asking to leave.
 */
package com.galdatro.filo;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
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
import com.galdatro.filo.helper.PublicHelper;
import com.galdatro.filo.model.Action;
import com.galdatro.filo.utils.LocationHelper;
import com.galdatro.dorfaklib.ui.DorfakToast;
import com.galdatro.dorfaklib.ui.materialdialog.MaterialDialog;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class UploadVideoActivity extends FiloActivity {

    /**
     * Shows the generic error message whenever the WebView reports a load error. The client
     * installed at the end of onCreate subclasses it so this behaviour is kept.
     */
    public class Callback extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            showErrorMessage(getString(R.string.error_happend));
        }
    }

    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Another page of the upload site to open instead of /upload (e.g. /republish/{code}), with
     * its toolbar title.
     */
    private static final String EX_PATH = "EX_PATH";
    /**
     * Extra holding the initial toolbar title; without it the upload_video string is used.
     * onPageFinished later overwrites the title with the loaded page's title.
     */
    private static final String EX_TITLE = "EX_TITLE";

    private WebView webView;

    /**
     * The same request code is used by every chooser path, so onActivityResult treats all of their
     * results in one branch.
     */
    private static final int fileChooserRequestCode = 1;
    /**
     * A "file:" URI string for the temp file made for the latest camera capture. It is used as the
     * result when the chooser returns OK with no data URI.
     */
    private String cameraVideoPath;
    /**
     * When true, both the picker and the chooser ask for multiple selection, and onActivityResult
     * reads each ClipData item.
     */
    private boolean multiple_files = false;
    /**
     * The pending callback for the page's file input. It is answered with null before a newer
     * request replaces it, and cleared once a result is delivered.
     */
    private ValueCallback<Uri[]> fileChooserUrisCallback;
    private ValueCallback fileChooserCallback;
    /**
     * Last known device location, read in onCreate. Being static, it is shared by every instance
     * of this activity.
     */
    private static Location location = null;

    // Delivers the files picked in the chooser (or the recorded video) to the WebView callback.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Uri[] results = null;
        super.onActivityResult(requestCode, resultCode, intent);

        // A cancelled or failed result leaves results null. Null is still passed to the callback
        // below so the page's file input is released.
        if (resultCode == RESULT_OK) {
            if (requestCode == fileChooserRequestCode) {
                // With no pending callback there is nothing to answer, so the result is dropped.
                if (fileChooserUrisCallback == null) {
                    return;
                }
                // If the returned intent carries no data URI, the result is taken to be the camera
                // recording at cameraVideoPath.
                if (intent != null && intent.getData() != null) {
                    String dataString = intent.getDataString();

                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    } else {
                        if (multiple_files) {
                            if (intent.getClipData() != null) {
                                final int numSelectedFiles = intent.getClipData().getItemCount();
                                results = new Uri[numSelectedFiles];

                                for (int i = 0; i < numSelectedFiles; i++) {
                                    results[i] = intent.getClipData().getItemAt(i).getUri();
                                }
                            }
                        }
                    }
                } else {
                    if (cameraVideoPath != null) {
                        results = new Uri[]{Uri.parse(cameraVideoPath)};
                    }
                }
            }
        }

        if (fileChooserUrisCallback != null) {
            fileChooserUrisCallback.onReceiveValue(results);
        }
        // Clearing the field keeps a later result from reaching a callback that has already been
        // answered.
        fileChooserUrisCallback = null;
    }

    // Create a temporary video file
    private File createImageFile() throws IOException {
        // File.createTempFile adds its own random characters between this UUID prefix and ".mp4",
        // so each call makes a new file.
        String videoFileName = "" + UUID.randomUUID();
        // Uses the shared public Pictures directory. If the file cannot be created there, the
        // IOException goes to the caller, which shows an error.
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File videoFile = File.createTempFile(
                videoFileName,  /* prefix */
                ".mp4",         /* suffix */
                storageDir      /* directory */
        );
        return videoFile;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_video);
        // On API 23 and later, storage and camera permissions are both requested if either is
        // missing. Loading continues without waiting for the user's answer.
        if (Build.VERSION.SDK_INT >= 23 && (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                    1);
        }
        showProgress();
        // Null when no location is available, in which case la and lo are sent as 0.
        location = LocationHelper.getAvailableLocation(getApplicationContext());
        StringBuilder loadPoint = new StringBuilder();
        loadPoint.append("t=" + Persistence.getToken(UploadVideoActivity.this));
        if (location != null) {
            loadPoint.append("&la=" + location.getLatitude());
            loadPoint.append("&lo=" + location.getLongitude());
        } else {
            loadPoint.append("&la=" + 0);
            loadPoint.append("&lo=" + 0);
        }
        // The title extra wins when present, but the value set here lasts only until the first
        // page finishes.
        initToolbar(getIntent().hasExtra(EX_TITLE) ? getIntent().getStringExtra(EX_TITLE) : getString(R.string.upload_video), R.id.toolbar);
        webView = findViewById(R.id.wvBody);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // WebView keeps a single client, so the Callback subclass set at the end of onCreate
        // replaces this one.
        webView.setWebViewClient(new Callback());
        // EX_PATH, for example a republish path, replaces the default /upload as the redirect
        // target.
        webView.loadUrl("https://videohost.example/redirectMob?t=" + Persistence.getToken(UploadVideoActivity.this) + "&r=" + (getIntent().hasExtra(EX_PATH) ? getIntent().getStringExtra(EX_PATH) : "/upload"));

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Double check that we don't have any existing callbacks
                if (fileChooserUrisCallback != null) {
                    // Answering the older callback with null ends that earlier request before the
                    // new callback takes its place.
                    fileChooserUrisCallback.onReceiveValue(null);
                }
                fileChooserUrisCallback = filePathCallback;

                Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                // Create the File where the video should go
                File videoFile = null;

                // Camera capture is set up only when some app can handle ACTION_VIDEO_CAPTURE. If
                // the temp file cannot be created, the capture intent is dropped and only the
                // picker is offered.
                if (takeVideoIntent.resolveActivity(getPackageManager()) != null) {
                    try {
                        videoFile = createImageFile();
                    } catch (IOException ex) {
                        // Error occurred, notify the user
                        showErrorMessage(getString(R.string.error_happend));
                    }

                    // If the File was successfully created
                    if (videoFile != null) {
                        // The "file:" form is kept so Uri.parse in onActivityResult yields a file
                        // URI. The camera app instead gets a FileProvider content URI with write
                        // permission, using authority packageName + ".fileprovider".
                        cameraVideoPath = "file:" + videoFile.getAbsolutePath();
                        takeVideoIntent.putExtra(getString(R.string.photo_path), cameraVideoPath);
                        takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(UploadVideoActivity.this, getPackageName() + ".fileprovider", videoFile));
                        takeVideoIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    } else {
                        takeVideoIntent = null;
                    }
                }

                // The picker accepts any MIME type and only openable content.
                Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                contentSelectionIntent.setType("*/*");

                if (multiple_files) {
                    contentSelectionIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                }
                Intent[] intentArray;
                if (takeVideoIntent != null) {
                    intentArray = new Intent[]{takeVideoIntent};
                } else {
                    intentArray = new Intent[0];
                }

                // The chooser shows the picker as its main target and lists the camera intent,
                // when present, as an extra initial option.
                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.file_chooser));
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
                if (multiple_files) {
                    chooserIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                }
                startActivityForResult(chooserIntent, fileChooserRequestCode);
                // Returning true tells the WebView that this app will answer filePathCallback
                // itself.
                return true;
            }

            // These overloads are not part of WebChromeClient's public API. They only store a
            // single-URI callback in fileChooserCallback and open a plain any-type picker under
            // the same request code.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                fileChooserCallback = uploadMsg;
                Intent fileChooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
                fileChooserIntent.addCategory(Intent.CATEGORY_OPENABLE);
                fileChooserIntent.setType("*/*");
                startActivityForResult(Intent.createChooser(fileChooserIntent, getString(R.string.file_chooser)), fileChooserRequestCode);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                fileChooserCallback = uploadMsg;
                Intent fileChooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
                fileChooserIntent.addCategory(Intent.CATEGORY_OPENABLE);
                fileChooserIntent.setType("*/*");
                startActivityForResult(
                        Intent.createChooser(fileChooserIntent, getString(R.string.file_browser)),
                        fileChooserRequestCode);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                fileChooserCallback = uploadMsg;
                Intent fileChooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
                fileChooserIntent.addCategory(Intent.CATEGORY_OPENABLE);
                fileChooserIntent.setType("*/*");
                startActivityForResult(Intent.createChooser(fileChooserIntent, getString(R.string.file_chooser)), fileChooserRequestCode);
            }
        });
        // Methods here run on the bridge thread, so each method that starts a screen posts that
        // work with runOnUiThread.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void setUsername(String username) {
                // An empty name is ignored, and the stored user name is kept.
                if (!username.isEmpty()) {
                    Persistence.setUserName(UploadVideoActivity.this, username);
                }
            }

            @JavascriptInterface
            public void openProfile() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new ProfileActivity().openActivity(UploadVideoActivity.this);
                    }
                });
                // finish() is called right away on the bridge thread, while the profile screen is
                // started later on the UI thread.
                finish();

            }

            @JavascriptInterface
            public void myVideo(String type) {
                // Passes the page's type string unchanged to MainActivity together with
                // Action.MyVideo.
                new MainActivity().openActivity(UploadVideoActivity.this, Action.MyVideo, type);
            }

            @JavascriptInterface
            public void videoInformation() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Like rulesClick and playlistClick, this opens a host page in a modal
                        // through the token redirect, each with its own r path and title.
                        new OpenModalActivity().openActivity(UploadVideoActivity.this, "https://videohost.example/redirectMob?t=" + Persistence.getToken(UploadVideoActivity.this) + "&r=/post/Video-information", getString(R.string.video_information));
                    }
                });
            }

            @JavascriptInterface
            public void rulesClick() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new OpenModalActivity().openActivity(UploadVideoActivity.this, "https://videohost.example/redirectMob?t=" + Persistence.getToken(UploadVideoActivity.this) + "&r=uploadRules", getString(R.string.upload_rules_video));
                    }
                });
            }

            @JavascriptInterface
            public void playlistClick() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new OpenModalActivity().openActivity(UploadVideoActivity.this, "https://videohost.example/redirectMob?t=" + Persistence.getToken(UploadVideoActivity.this) + "&r=" + "/playlist/manage", getString(R.string.plylist));
                    }
                });
            }

            @JavascriptInterface
            public void publishComplete() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new ProfileActivity().openActivity(UploadVideoActivity.this);
                    }
                });
                finish();
            }

            @JavascriptInterface
            public void openUrl(String url) {
                // An empty url is ignored. Otherwise this activity finishes and the intent from
                // PublicHelper.openUrlWithIntent is started.
                if (!url.isEmpty()) {
                    Intent intent = PublicHelper.openUrlWithIntent(url);
                    finish();
                    startActivity(intent);
                }
            }

            @JavascriptInterface
            public void openModal(String url, String title) {
                // "login" is a keyword, not a URL: it shows a toast, opens login and closes this
                // screen. A value starting with "/", for example "/help", is opened as a host page
                // in a modal. Any other value is ignored.
                if (url.equals("login")) {
                    DorfakToast.show(getApplicationContext(), R.string.firstLogin);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new LoginActivity().openActivity(UploadVideoActivity.this);
                        }
                    });
                    finish();
                } else if (url.startsWith("/")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new OpenModalActivity().openActivity(UploadVideoActivity.this, "https://videohost.example" + url, title);
                        }
                    });
                }
            }
        }, "ok");
        // Extending Callback keeps the error message on load failures while adding link routing
        // and page-finished handling.
        webView.setWebViewClient(new Callback() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                if ("https".equalsIgnoreCase(uri.getScheme()) && "videohost.example".equalsIgnoreCase(uri.getHost())) {
                    return false;
                }
                try {
                    // If no app can open the link, an error is shown. true is still returned so
                    // the WebView does not load it.
                    startActivity(PublicHelper.openUrlWithIntent(url));
                } catch (ActivityNotFoundException e) {
                    showErrorMessage(getString(R.string.error_happend));
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The toolbar title follows each loaded page's title.
                initToolbar(view.getTitle(), R.id.toolbar);
                hideProgress();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the WebView history first. On the first page it asks for confirmation,
        // and only yes closes the screen. The key is consumed in both cases.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {

            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                final MaterialDialog materialDialog = new MaterialDialog(this);
                materialDialog.setNegativeButton(R.string.no, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        materialDialog.dismiss();
                    }
                });

                materialDialog.setPositiveButton(R.string.yes, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        materialDialog.dismiss();
                        finish();
                    }
                });
                materialDialog.setTitle(R.string.logout).setMessage(R.string.exit_page_upload_confirm).show();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public void openActivity(Activity activity) {
        Intent intent = new Intent(activity, UploadVideoActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Opens this screen on another host path, for example a republish path, with its own initial
     * toolbar title.
     */
    public void openActivity(Activity activity, String path, String title) {
        Intent intent = new Intent(activity, UploadVideoActivity.class);
        intent.putExtra(EX_PATH, path);
        intent.putExtra(EX_TITLE, title);
        activity.startActivity(intent);
    }
}

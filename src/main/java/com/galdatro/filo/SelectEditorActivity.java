/*
 * Hosts a web-based editor selection page in a WebView and connects it to native screens and the
 * device file picker. onCreate loads the page with the stored token and installs a chrome client
 * whose file-chooser hooks launch a picker or video capture under request code FCR. It also
 * registers a JavaScript object named "ok" whose methods open profile, login, modal or playlist
 * screens. onActivityResult turns the picker's answer into URIs, hands them to the callback that
 * onShowFileChooser saved, then clears it. Links to other hosts open in an external viewer, and
 * Back walks the page history before asking to leave.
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
import com.galdatro.filo.utils.LocationHelper;
import com.galdatro.dorfaklib.ui.DorfakToast;
import com.galdatro.dorfaklib.ui.materialdialog.MaterialDialog;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class SelectEditorActivity extends FiloActivity {
    /**
     * "file:" path of the video file made for the latest capture offer; onActivityResult uses it
     * when the result carries no data URI.
     */
    private String cameraPath;
    private WebView webView;
    /**
     * Single-URI callback stored by the openFileChooser overloads.
     */
    private ValueCallback filePathCallback;
    /**
     * Request code shared by every picker launch in this class, so onActivityResult can tell their
     * results apart.
     */
    private static final int FCR = 1;
    /**
     * When true, the picker allows several selections and onActivityResult reads them from
     * ClipData.
     */
    private boolean multiple_files = false;
    private static Location location;
    private static final String TAG = "MainActivity";
    /**
     * Callback from onShowFileChooser; it must receive exactly one value, null included, before
     * the page can open another chooser.
     */
    private ValueCallback<Uri[]> filePathCallbackArray;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Stays null unless a result is OK and recognised, so cancelling or failing delivers null
        // and tells the page the choice was cancelled.
        Uri[] results = null;
        //Check if response is positive
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == FCR) {
                // An FCR result with no pending callback has nowhere to go, so it is dropped.
                if (null == filePathCallbackArray) return;
                // A capture app that wrote to EXTRA_OUTPUT may return no intent or no data URI;
                // the pre-made camera file is then the result.
                if (intent == null || intent.getData() == null) {
                    //Use the captured video if no file was picked
                    if (cameraPath != null) {
                        results = new Uri[]{Uri.parse(cameraPath)};
                    }
                } else {
                    // A single picked item comes back as the data string; for example, one chosen
                    // video yields a one-element array holding its content URI.
                    String dataString = intent.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    } else {
                        // Several picks arrive as ClipData with no data string; choosing three
                        // files gives a three-element array in ClipData order.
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
                }
            }
        }

        // Also covers non-FCR or non-OK results, which deliver null to any pending callback.
        if (filePathCallbackArray == null) return;
        filePathCallbackArray.onReceiveValue(results);
        // Cleared so a later result or chooser call cannot deliver to a callback that has already
        // been answered.
        filePathCallbackArray = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_editor);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // Requests both permissions together if either one is missing.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(SelectEditorActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
            }
        }
        // The spinner stays until onPageFinished of the client installed below hides it.
        showProgress();
        location = LocationHelper.getAvailableLocation(getApplicationContext());
        StringBuilder postParams = new StringBuilder();
        postParams.append("t=").append(Persistence.getToken(this));
        if (location != null)
            postParams.append("&la=").append(location.getLatitude());
        else
            postParams.append("&la=0");
        initToolbar(getString(R.string.select_editor), R.id.toolbar);
        webView = findViewById(R.id.wvBody);

        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Lets the page read local files.
        webSettings.setAllowFileAccess(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setWebViewClient(new Callback());
        // The editor page is opened through a redirect route that receives the stored token as the
        // "t" query parameter.
        webView.loadUrl("https://videos.example/redirectMob?t=" + Persistence.getToken(this) + "&r=video/selectEditor");
        webView.setWebChromeClient(new WebChromeClient() {

            // These overloads are not overrides of WebChromeClient's public API; each stores the
            // single-URI callback and opens a generic any-type picker under FCR.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {

                filePathCallback = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");

                startActivityForResult(Intent.createChooser(i, getString(R.string.file_chooser)), FCR);

            }
            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                filePathCallback = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(
                        Intent.createChooser(i, getString(R.string.file_browser)),
                        FCR);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                filePathCallback = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(Intent.createChooser(i, getString(R.string.file_chooser)), FCR);
            }

            @Override
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                // Answers any earlier unanswered chooser with null first, since the WebView waits
                // for that callback before it will open another.
                if (filePathCallbackArray != null) {
                    filePathCallbackArray.onReceiveValue(null);
                }
                filePathCallbackArray = filePathCallback;
                // Offered as an extra chooser entry so the user can record a new video instead of
                // picking a file.
                Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                if (takeVideoIntent.resolveActivity(getPackageManager()) != null) {
                    // Create the file where the captured video should go
                    File photoFile = null;
                    try {
                        // Creates an empty .mp4 file that the capture app will write into.
                        photoFile = createImageFile();
                    } catch (IOException ex) {
                        // Error occurred while creating the File
                        showErrorMessage(getString(R.string.error_happend));
                    }
                    // Continue only if the File was successfully created
                    if (photoFile != null) {
                        // Stores a "file:" path for onActivityResult, while the capture app itself
                        // gets a FileProvider content URI and write permission for the same file.
                        cameraPath = "file:" + photoFile.getAbsolutePath();
                        takeVideoIntent.putExtra(getString(R.string.photo_path), cameraPath);
                        takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(SelectEditorActivity.this, getPackageName() + ".fileprovider", photoFile));
                        takeVideoIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    } else {
                        // Without a target file the capture option is dropped and only the file
                        // picker is offered.
                        takeVideoIntent = null;
                    }
                }
                Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                contentSelectionIntent.setType("*/*");
                // The multiple flag goes on both the content intent and the chooser.
                if (multiple_files) {
                    contentSelectionIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                }
                Intent[] intentArray;
                if (takeVideoIntent != null) {
                    intentArray = new Intent[]{takeVideoIntent};
                } else {
                    intentArray = new Intent[0];
                }
                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.file_chooser));
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
                if (multiple_files) {
                    chooserIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                }
                // Returning true tells the WebView this client will answer filePathCallbackArray,
                // which onActivityResult does.
                startActivityForResult(chooserIntent, FCR);
                return true;
            }
        });
        // Methods on this object are callable from page scripts as window.ok.<method>; the WebView
        // calls them off the UI thread, so each screen change is posted with runOnUiThread.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void openProfile() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new ProfileActivity().openActivity(SelectEditorActivity.this);
                    }
                });
                // Runs on the JavaScript thread right after posting, so this screen closes while
                // the profile screen opens.
                finish();
            }
            @JavascriptInterface
            public void playlistClick() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Opens the playlist management page in a modal, passing the token through
                        // the same redirect route as the main page.
                        new OpenModalActivity().openActivity(SelectEditorActivity.this, "https://videos.example/redirectMob?t=" + Persistence.getToken(SelectEditorActivity.this) + "&r=/playlist/manage", getString(R.string.plylist));

                    }
                });
            }
            @JavascriptInterface
            public void setUsername(String username) {
                // An empty name is ignored so a stored name is not overwritten with nothing.
                if (!username.isEmpty()) {
                    Persistence.setUserName(SelectEditorActivity.this, username);
                }
            }
            @JavascriptInterface
            public void openModal(final String path, final String title) {
                // The literal path "login" means the user must sign in: it shows a notice, opens
                // the login screen and closes this one.
                if (path.equals("login")) {
                    DorfakToast.show(getApplicationContext(), R.string.firstLogin);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new LoginActivity().openActivity(SelectEditorActivity.this);
                        }
                    });
                    finish();
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new OpenModalActivity().openActivity(SelectEditorActivity.this, "https://videos.example" + path, title);
                        }
                    });
                }
            }
            @JavascriptInterface
            public void publishComplete() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new ProfileActivity().openActivity(SelectEditorActivity.this);
                    }
                });
                finish();
            }

            @JavascriptInterface
            public void rulesClick() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new OpenModalActivity().openActivity(SelectEditorActivity.this, "https://videos.example/redirectMob?t=" + Persistence.getToken(SelectEditorActivity.this) + "&r=uploadRules", getString(R.string.upload_rules_video));

                    }
                });
            }
        }, "ok");
        // This client replaces the plain Callback set above; as a subclass it still reports load
        // errors while adding link routing and spinner hiding.
        webView.setWebViewClient(new Callback() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Site pages keep loading inside the WebView; returning true for all other URLs
                // stops the WebView from loading them itself.
                if (isSiteUrl(url)) {
                    return false;
                }
                try {
                    // Other links go to whatever app handles ACTION_VIEW; if none exists the link
                    // is ignored.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // No application can handle this link
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideProgress();
            }
        });
    }

    private static boolean isSiteUrl(String url) {
        if (url == null) return false;
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        return "https".equalsIgnoreCase(uri.getScheme()) && host != null
                && ("videos.example".equalsIgnoreCase(host) || host.toLowerCase().endsWith(".videos.example"));
    }

    /**
     * Turns any main load error into the shared error message.
     */
    public class Callback extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            showErrorMessage(getString(R.string.error_happend));
        }
    }

    private File createImageFile() throws IOException {
        // A random UUID prefix keeps names from colliding, and createTempFile adds its own random
        // part before ".mp4".
        String imageFileName = UUID.randomUUID()+"";
        // Files go to the shared Pictures directory; createTempFile throws IOException if that
        // directory cannot be written, which onShowFileChooser treats as no capture target.
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        File imageFile = File.createTempFile(
                imageFileName,  /* prefix */
                ".mp4",         /* suffix */
                storageDir      /* directory */
        );
        return imageFile;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the page history and asks for confirmation only when there is
        // none; returning true keeps the system from closing the activity directly.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                MaterialDialog pDialog = new MaterialDialog(this);
                pDialog.setNegativeButton(R.string.no, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        pDialog.dismiss();
                    }
                });
                pDialog.setPositiveButton(R.string.yes, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        pDialog.dismiss();
                        finish();
                    }
                });
                pDialog.setTitle(R.string.logout).setMessage(R.string.exit_page_upload_confirm).show();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Called on a throwaway instance only to build and start the launch intent from the given
     * activity.
     */
    public void openActivity(Activity activity) {
        activity.startActivity(new Intent(activity, SelectEditorActivity.class));
    }
}

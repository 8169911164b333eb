/*
 * Hosts the web page for adding a story inside a WebView and turns events from that page into
 * native screen changes. onCreate asks for storage and camera permissions and shows a progress
 * indicator. It then loads a redirect URL that carries the stored token and an encoded path
 * holding the video code from the launching intent. Next it attaches a chrome client, which also
 * receives onActivityResult, a JavaScript bridge named "ok", and a WebViewClient. The client keeps
 * https pages on the base host inside the WebView and passes every other URL to an external
 * intent. Progress is hidden when a page finishes loading, and load errors show a generic message.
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
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.galdatro.filo.data.Persistence;
import com.galdatro.filo.helper.MyWebChromeClient;
import com.galdatro.filo.helper.PublicHelper;
import com.galdatro.filo.model.Action;
import com.galdatro.filo.utils.LocationHelper;

import java.io.IOException;

import org.json.JSONException;

public class AddStoryActivity extends FiloActivity {
    private MyWebChromeClient myWebChromeClient    ;
    private final static String TAG = MainActivity.class.getSimpleName();
    /**
     * Intent extra key, written by openActivity and read back in onCreate as the video code.
     */
    public static final String EX_VIDEO_CODE = "EX_VIDEO_CODE";
    private static Location location;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands every result to the chrome client, so requests started on its behalf get their
        // data back; the field is assigned in onCreate.
        myWebChromeClient.getActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_story);
        // Both permissions are requested together if either one is missing; the page load below
        // goes ahead without waiting for the user's answer.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA
                    },
                    1);
        }

        // Stays visible until onPageFinished in the WebViewClient hides it.
        showProgress();
        Intent intent = getIntent();
        String videoCode = intent.getStringExtra(EX_VIDEO_CODE);
        location = LocationHelper.getAvailableLocation(getApplicationContext());
        String token = Persistence.getToken(this);
        String tString = "t=" + token;


        String baseUrl = "https://videoapp.example";
        initToolbar(getString(R.string.story), R.id.toolbar);
        final WebView wvBody = findViewById(R.id.wvBody);
        WebSettings webSettings = wvBody.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);

        // With mixed content never allowed, an https page here cannot load plain http resources.
        wvBody.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        wvBody.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        try {

            // The URL is base + "/redirectApp/" + token + "/" + the encoded path; for a code "abc"
            // the path before encoding is "/story/addStory?c=abc", and a missing extra
            // concatenates as "c=null".
            wvBody.loadUrl(baseUrl+"/redirectApp/"+Persistence.getToken(this)+"/"+ PublicHelper.encodUrl("/story/addStory?c="+videoCode));



        } catch (IOException e) {
            // encodUrl declares IOException; wrapping it unchecked makes a failure end onCreate
            // with a crash.
            throw new RuntimeException(e);
        }

        myWebChromeClient = new MyWebChromeClient(this,(byte)1);
        wvBody.setWebChromeClient(myWebChromeClient);
        // Page script reaches these methods through the global object "ok". Bridge calls arrive on
        // a WebView background thread, which is why each navigation is posted with runOnUiThread.
        wvBody.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void publishComplete() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A new MainActivity instance is used only to call openActivity; this
                        // activity is passed as the context that starts the next screen.
                        new MainActivity().openActivity(AddStoryActivity.this, Action.Profile);

                    }
                });
            }
            @JavascriptInterface
            public void myVideo(String videoCode) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new MainActivity().openActivity(AddStoryActivity.this,Action.MyVideo,videoCode);
                    }
                });
            }
            @JavascriptInterface
            public void myVideo() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new MainActivity().openActivity(AddStoryActivity.this,Action.MyVideo);
                    }
                });
            }

            @JavascriptInterface
            public void openProfile() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        new MainActivity().openActivity(AddStoryActivity.this, Action.Profile);

                    }
                });
                // finish() runs on the bridge thread straight after posting, so this screen closes
                // while the posted runnable opens the profile.
                AddStoryActivity.this.finish();
            }
            @JavascriptInterface
            public void openFollowingVideo()  {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Adds the current user's id to the stored active-story ids before the
                            // following feed opens; a JSONException from that store is rethrown
                            // unchecked.
                            Persistence.addItemToActiveStoryUserIds(AddStoryActivity.this,Persistence.getUserId(AddStoryActivity.this));

                            new MainActivity().openActivity(AddStoryActivity.this, Action.FollowingVideo);
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }


                    }
                });
                AddStoryActivity.this.finish();
            }

            @JavascriptInterface
            public void setTab(byte index) {
                myWebChromeClient.setSelected(index);
            }
        }, "ok");
        wvBody.setWebViewClient(new Callback() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A null URL is reported as handled, so nothing is loaded.
                if (url == null) return true;
                Uri uri = Uri.parse(url);
                // Only https on the same host as baseUrl stays in the WebView; http on that host,
                // or https on another host, goes to an external app.
                if ("https".equalsIgnoreCase(uri.getScheme()) && Uri.parse(baseUrl).getHost().equalsIgnoreCase(uri.getHost())) {
                    return false;
                }
                try {
                    // If no installed app can handle the intent, an error message is shown, and
                    // the URL still counts as handled.
                    startActivity(PublicHelper.openUrlWithIntent(url));
                } catch (ActivityNotFoundException e) {
                    showErrorMessage(getString(R.string.error_happend));
                }
                return true;
            }

           @Override
            public void onPageFinished(WebView view, String url) {
                hideProgress();
          }

        });


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Launcher helper that puts the video code under EX_VIDEO_CODE. It is an instance method, so
     * callers need an AddStoryActivity object to reach it.
     */
    public void openActivity(Activity activity, String videoCode ) {
        Intent intent = new Intent(activity, AddStoryActivity.class);
        intent.putExtra(AddStoryActivity.EX_VIDEO_CODE, videoCode);
        activity.startActivity(intent);
    }

    /**
     * Shows the generic error for every failed resource the WebView reports, including
     * subresources as well as the main page.
     */
    public class Callback extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            showErrorMessage(getString(R.string.error_happend));
        }
    }





}

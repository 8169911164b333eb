/*
 * Shows the web censorship form for one video in a WebView and closes itself when the page reports
 * that the form was sent. onCreate reads the video code from the launch intent and shows progress.
 * It then loads the site's mobile redirect with the stored token and a censorship path for that
 * code. Progress hides when a page finishes loading. openActivity is the way in: it puts the code
 * under EX_VIDEO_CODE, and onCreate reads it back from there.
 */
package com.galdatro.filo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galdatro.filo.data.Persistence;

/**
 * The censorship form (web) of one of my videos, opened from My videos.
 */
public class CensorshipActivity extends FiloActivity {
    public static final String EX_VIDEO_CODE = "EX_VIDEO_CODE";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_censorship);
        // This is null when the intent has no such extra, and string concatenation then puts the
        // text null into the URL.
        String videoCode = getIntent().getStringExtra(EX_VIDEO_CODE);
        showProgress();
        initToolbar(getString(R.string.censorship), R.id.toolbar);
        WebView wvBody = findViewById(R.id.wvBody);
        wvBody.getSettings().setJavaScriptEnabled(true);
        wvBody.getSettings().setDomStorageEnabled(true);
        wvBody.loadUrl("https://videohost.example/redirectMob?t=" + Persistence.getToken(this) + "&r=/video/censorship?c=" + videoCode);
        // The page calls ok.performClick() to close this screen once the form is sent.
        wvBody.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void performClick() {
                // The page's script calls this, so finishing needs no native button.
                CensorshipActivity.this.finish();
            }
        }, "ok");
        wvBody.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                hideProgress();
            }
        });
    }

    public void openActivity(Activity activity, String videoCode) {
        Intent intent = new Intent(activity, CensorshipActivity.class);
        intent.putExtra(EX_VIDEO_CODE, videoCode);
        activity.startActivity(intent);
    }
}

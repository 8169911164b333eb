/*
 * Hosts the contact-us page in a WebView, loaded through the mobile redirect with whatever token
 * is stored, and passes the page's openModal calls to native screens. A "login" request shows a
 * toast, opens login and finishes this screen. Any other uri is opened under the site's host in
 * OpenModalActivity. Progress shows until a page finishes loading.
 */
package com.galdatro.filo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galdatro.filo.data.Persistence;
import com.galdatro.dorfaklib.ui.DorfakToast;

/**
 * The contact-us form (web). Guests may use it too; the token is then empty.
 */
public class ContectUsActivity extends FiloActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contect_us);
        showProgress();
        initToolbar(getString(R.string.contact_us), R.id.toolbar);
        WebView wvBody = findViewById(R.id.wvBody);
        wvBody.getSettings().setJavaScriptEnabled(true);
        wvBody.getSettings().setDomStorageEnabled(true);
        wvBody.loadUrl("https://videohost.example/redirectMob?t=" + Persistence.getToken(this) + "&r=/contactUs");
        wvBody.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void openModal(String uri, String title) {
                // Any value other than "login" counts as a site path.
                if (uri.equals("login")) {
                    DorfakToast.show(ContectUsActivity.this.getApplicationContext(), R.string.firstLogin);
                    // Posted to the UI thread because bridge calls arrive on a WebView background
                    // thread.
                    ContectUsActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            new LoginActivity().openActivity(ContectUsActivity.this);
                        }
                    });
                    ContectUsActivity.this.finish();
                } else {
                    ContectUsActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            new OpenModalActivity().openActivity(ContectUsActivity.this, "https://videohost.example" + uri, title);
                        }
                    });
                }
            }
        }, "ok");
        wvBody.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                hideProgress();
            }
        });
    }

    public void openActivity(Activity activity) {
        Intent intent = new Intent(activity, ContectUsActivity.class);
        activity.startActivity(intent);
    }
}

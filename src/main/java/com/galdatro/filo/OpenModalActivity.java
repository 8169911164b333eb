/*
 * Shows a page in a WebView under a toolbar and lets that page drive the app through an object
 * exposed to its JavaScript as "ok". Launchers pass the URL and title as extras. onCreate loads
 * https URLs on the site host as given and wraps any other value in the site's redirect with the
 * stored token. Page calls hop to the UI thread to open login, register, another modal, a profile
 * or a video wall, or to retitle the toolbar. The back key walks WebView history first and only
 * then closes, opening MainActivity first when EX_BACK_TO_MAIN was "1".
 */
package com.galdatro.filo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galdatro.filo.data.Persistence;
import com.galdatro.dorfaklib.ui.DorfakToast;

import java.util.Objects;

public class OpenModalActivity extends FiloActivity {
    private WebView wvBody;

    public static final String EX_TITLE = "EX_TITLE";
    public static final String EX_URL = "EX_URL";
    public static final String EX_BACK_TO_MAIN = "EX_BACK_TO_MAIN";

    /**
     * Set from EX_BACK_TO_MAIN; none of the launchers in this class put that extra, so it stays
     * false for them.
     */
    private boolean backToMain = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_open_modal);
        // Hidden by the first onPageFinished below.
        showProgress();
        final String url = getIntent().getStringExtra(EX_URL);
        final String titleText = getIntent().getStringExtra(EX_TITLE);
        initToolbar(titleText, R.id.toolbar);

        wvBody = findViewById(R.id.wvBody);
        wvBody.getSettings().setJavaScriptEnabled(true);
        wvBody.getSettings().setDomStorageEnabled(true);

        // Objects.equals tolerates a null extra; only the exact string "1" turns this on.
        if(getIntent().hasExtra(EX_BACK_TO_MAIN))
            backToMain = Objects.equals(getIntent().getStringExtra(EX_BACK_TO_MAIN), "1");

        // Relative paths are opened through the site's redirect so the session token is applied
        final String finalUrl;
        if(isSiteUrl(url))
            finalUrl = url;
        else
            finalUrl = "https://videohub.example/redirectMob?t=" + Persistence.getToken(this) + "&r=" + url;

        wvBody.loadUrl(finalUrl);
        // The page calls these as ok.finish(), ok.openModal(path, title) and so on; WebView runs
        // them off the UI thread, which is why the ones that touch views post to runOnUiThread.
        wvBody.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void finish() {
                OpenModalActivity.this.finish();
            }

            @JavascriptInterface
            public void openModal(final String path, final String title) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // "login" and "register" replace this page with the native screen; login
                        // goes through the plain entry, so a successful sign-in opens the feed.
                        if (path.equals("login")) {
                            DorfakToast.show(getApplicationContext(), R.string.firstLogin);
                            LoginActivity login = new LoginActivity();
                            login.openActivity(OpenModalActivity.this);
                            OpenModalActivity.this.finish();
                        } else if (path.equals("register")) {
                            RegisterActivity register = new RegisterActivity();
                            register.openActivity(OpenModalActivity.this);
                            OpenModalActivity.this.finish();
                        } else {
                            OpenModalActivity openModal = new OpenModalActivity();
                            // The path is joined to the site origin, so one starting with "/"
                            // gives an https site URL that loads unwrapped; this modal stays
                            // beneath the new one.
                            openModal.openActivity(OpenModalActivity.this, "https://videohub.example" + path, title);

                        }
                    }
                });
            }

            @JavascriptInterface
            public void openProfile(final String username) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ProfileActivity profile = new ProfileActivity();
                        profile.openActivity(OpenModalActivity.this, username);
                    }
                });
            }

            @JavascriptInterface
            public void setTitle(final String titleText) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initToolbar(titleText, R.id.toolbar);
                    }
                });
            }

            @JavascriptInterface
            public void openVideoWall(final String videoCode) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        VideoWallActivity videoWall = new VideoWallActivity();
                        videoWall.openActivityWithVideoCode(OpenModalActivity.this, videoCode, 0);
                    }
                });
            }
        }, "ok");

        wvBody.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every page load, including links followed inside the WebView, so the
                // page title replaces the launch title.
                initToolbar(view.getTitle(), R.id.toolbar);
                hideProgress();
            }
        });
    }

    private static boolean isSiteUrl(String url) {
        Uri uri = Uri.parse(url);
        return "https".equalsIgnoreCase(uri.getScheme())
                && "videohub.example".equalsIgnoreCase(uri.getHost());
    }

    public void openActivity(Activity context, String url, String title) {
        Intent openModal = new Intent(context, OpenModalActivity.class);
        openModal.putExtra(EX_URL, url);
        openModal.putExtra(EX_TITLE, title);
        context.startActivity(openModal);
    }

    /**
     * This overload adds FLAG_ACTIVITY_NEW_TASK because starting an activity from a non-Activity
     * context requires it; callers holding an Activity resolve to the overload above.
     */
    public void openActivity(Context context, String url, String title) {
        Intent openModal = new Intent(context, OpenModalActivity.class);
        openModal.putExtra(EX_URL, url);
        openModal.putExtra(EX_TITLE, title);
        openModal.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(openModal);
    }

    /**
     * Builds the same intent without starting it, leaving flags and launching to the caller.
     */
    public static Intent getIntent(Context context, String url, String title) {
        Intent openModal = new Intent(context, OpenModalActivity.class);
        openModal.putExtra(EX_URL, url);
        openModal.putExtra(EX_TITLE, title);
        return openModal;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down event is handled and consumed here; every other key goes to the
        // default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (wvBody.canGoBack()) {
                        wvBody.goBack();
                    } else {
                        if(backToMain){
                            MainActivity main = new MainActivity();
                            main.openActivity(this);
                            finish();
                        }else {
                            finish();
                        }
                    }
                    return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // When backToMain is set, MainActivity is started before the default back handling closes
        // this screen.
        if(backToMain) {
            MainActivity main = new MainActivity();
            main.openActivity(this);
        }
        super.onBackPressed();
    }
}

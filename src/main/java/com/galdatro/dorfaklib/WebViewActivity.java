/*
 * Shows either an HTML string or a web page in a WebView, picked by intent extras, and
 * openActivity builds the matching intent. EXT_TYPE selects HTML (1) or LINK (2), and any other
 * value, including the default 0 when the extra is missing, loads nothing. The title extra goes to
 * the toolbar through initToolbar, which adds a back arrow under the default rtl setting.
 */
package com.galdatro.dorfaklib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

public class WebViewActivity extends DorfakActivity {
    public static final int HTML = 1;
    public static final int LINK = 2;
    public static final String EXT_TITLE = "EXT_TITLE";
    public static final String EXT_TYPE = "EXT_TYPE";
    public static final String EXT_CONTENT = "EXT_CONTENT";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // Any exception during setup is swallowed, leaving the screen as far as setup got.
        try {
            int t = getIntent().getIntExtra(EXT_TYPE, 0);
            String c = getIntent().getStringExtra(EXT_CONTENT);
            initToolbar(getIntent().getStringExtra(EXT_TITLE), R.id.toolbar);

            WebView wvBody = findViewById(R.id.wvBody);
            wvBody.getSettings().setJavaScriptEnabled(true);

            switch (t) {
                case HTML:
                    // The content is read as UTF-8 text/html with empty base and history URLs.
                    wvBody.loadDataWithBaseURL("", c, "text/html", "UTF-8", "");
                    break;
                case LINK:
                    wvBody.loadUrl(c);
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Uses the caller's startActivity, so a DorfakActivity caller also plays its enter animation.
     */
    public void openActivity(Activity context, int type, String content, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXT_TYPE, type);
        intent.putExtra(EXT_CONTENT, content);
        intent.putExtra(EXT_TITLE, title);
        context.startActivity(intent);
    }

    public void openActivity(Context context, int type, String content, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXT_TYPE, type);
        intent.putExtra(EXT_CONTENT, content);
        intent.putExtra(EXT_TITLE, title);
        // Starting an activity from a non-Activity context needs NEW_TASK; EXCLUDE_FROM_RECENTS
        // keeps that new task out of the recents list.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}

/*
 * Shows the publisher request page in a WebView with JavaScript and DOM storage on, reached
 * through a redirect that carries the stored token. A progress indicator stays up until the page
 * finishes loading. Page script can close the screen by calling performClick on the object exposed
 * as "ok". The options menu opens the related finance screens and finishes this one.
 */
package com.galdatro.filo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galdatro.filo.data.Persistence;

public class PublisherRequestActivity extends FiloActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publisher_request);
        showProgress();
        initToolbar(getString(R.string.request_publisher),R.id.toolbar);
        WebView wvBody = findViewById(R.id.wvBody);
        wvBody.getSettings().setJavaScriptEnabled(true);
        wvBody.getSettings().setDomStorageEnabled(true);
        wvBody.loadUrl("https://videos.example/redirectMob?t=" + Persistence.getToken(this) + "&r=/officialRequest");
        // Exposed to page scripts as the global "ok"; only methods marked @JavascriptInterface can
        // be called from the page.
        wvBody.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void performClick() {
                PublisherRequestActivity.this.finish();
            }
        }, "ok");
        wvBody.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                PublisherRequestActivity.this.hideProgress();
            }
        });
    }

    public void openActivity(Activity context) {
        Intent intent = new Intent(context, PublisherRequestActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.finance,menu);
        // For a logged-in official user the first menu item is hidden; which entry that is depends
        // on the order in the finance menu resource.
        if (Persistence.isLogin(this) && Persistence.getIsOfficial(this))
            menu.getItem(0).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each finance entry starts its screen and finishes this one; any other item, such as the
        // toolbar's home button, just finishes.
        if (item.getItemId() == R.id.btnPublisherRequest) {
            new PublisherRequestActivity().openActivity(this);
            finish();
            return true;
        } else if (item.getItemId() == R.id.btnTransaction) {
            new TransactionActivity().openActivity(this);
            finish();
            return true;
        } else if (item.getItemId() == R.id.btnCheckout) {
            new CheckoutActivity().openActivity(this);
            finish();
            return true;
        } else if (item.getItemId() == R.id.btnIncomeRreport) {
            new IncomeReportActivity().openActivity(this);
            finish();
            return true;
        }else if (item.getItemId() == R.id.btnDeposit) {
            new DepositActivity().openActivity(this);
            finish();
            return true;
        } else finish();
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Shows the video host's finance transaction page in a WebView and adds a toolbar menu for moving
 * between the finance screens. The page is signed in with the stored token through the redirect
 * URL. A progress indicator shown during creation is hidden once the page finishes loading. The
 * page can open checkout through a JavaScript bridge. When the activity is started with the
 * back-to-main extra set to "1", pressing back also opens the main screen before this one closes.
 */
package com.galdatro.filo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galdatro.filo.data.Persistence;

import java.util.Objects;

public class TransactionActivity extends FiloActivity {

    /**
     * Intent extra key. Only the exact string value "1" sets backToMain to true; any other value,
     * or no extra at all, leaves it false.
     */
    public static final String EX_BACK_TO_MAIN = "EX_BACK_TO_MAIN";
    private boolean backToMain = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction);
        if (getIntent().hasExtra(EX_BACK_TO_MAIN)) {
            backToMain = Objects.equals(getIntent().getStringExtra(EX_BACK_TO_MAIN), "1");
        }
        showProgress();
        initToolbar(getString(R.string.transaction), R.id.toolbar);
        WebView wv = findViewById(R.id.wvBody);
        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // The token goes in query parameter t, and r is the path the host redirects to once the
        // session is set.
        wv.loadUrl("https://videohost.example/redirectMob?t=" + Persistence.getToken(this) + "&r=/finance/transaction");
        // The page reaches this object as "ok". Methods marked @JavascriptInterface are called on
        // the WebView's bridge thread, not on the UI thread.
        wv.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void checkoutClick() {
                new CheckoutActivity().openActivity(TransactionActivity.this);
            }
        }, "ok");
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                hideProgress();
            }
        });
    }

    /**
     * Called on a throwaway instance such as new TransactionActivity(). Only the passed activity
     * is used to start this screen, with no extras, so backToMain stays false.
     */
    public void openActivity(Activity activity) {
        Intent intent = new Intent(activity, TransactionActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.finance, menu);
        // Hides the first item of R.menu.finance for logged-in official users. Which entry that is
        // depends on the item order in that menu resource.
        if (Persistence.isLogin(this) && Persistence.getIsOfficial(this)) {
            menu.getItem(0).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each finance item starts its screen and then finishes this one, so finance screens
        // replace each other instead of stacking. Choosing the transaction item restarts a fresh
        // copy of this screen.
        if (item.getItemId() == R.id.btnPublisherRequest) {
            new PublisherRequestActivity().openActivity(TransactionActivity.this);
            finish();
            return true;
        } else if (item.getItemId() == R.id.btnTransaction) {
            new TransactionActivity().openActivity(TransactionActivity.this);
            finish();
            return true;
        } else if (item.getItemId() == R.id.btnCheckout) {
            new CheckoutActivity().openActivity(TransactionActivity.this);
            finish();
            return true;
        } else if (item.getItemId() == R.id.btnIncomeRreport) {
            new IncomeReportActivity().openActivity(TransactionActivity.this);
            finish();
            return true;
        } else if (item.getItemId() == R.id.btnDeposit) {
            new DepositActivity().openActivity(TransactionActivity.this);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The main screen is started before super.onBackPressed() finishes this activity, so back
        // lands on main rather than on whatever was below.
        if (backToMain) {
            new MainActivity().openActivity(this);
        }
        super.onBackPressed();
    }
}

/*
 * Hosts the deposit page in a WebView and offers the same finance options menu as the other
 * finance screens. The page reaches native code through the "ok" bridge. checkoutClick opens the
 * financial profile on top of this screen. openModal either sends a guest to login, finishing this
 * screen, or opens a site path in OpenModalActivity. A menu pick starts the chosen finance screen
 * and finishes this one. Progress shows from creation until a page finishes loading.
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
import com.galdatro.dorfaklib.ui.DorfakToast;

/**
 * Deposit requests and their state (web).
 */
public class DepositActivity extends FiloActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit);
        showProgress();
        initToolbar(getString(R.string.deposit), R.id.toolbar);
        WebView wvBody = findViewById(R.id.wvBody);
        wvBody.getSettings().setJavaScriptEnabled(true);
        wvBody.getSettings().setDomStorageEnabled(true);
        wvBody.loadUrl("https://videohost.example/redirectMob?t=" + Persistence.getToken(this) + "&r=/finance/deposit");
        wvBody.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void checkoutClick() {
                // The deposit screen stays open beneath the profile, so pressing back on the
                // profile returns here.
                new CheckoutActivity().openActivity(DepositActivity.this);
            }

            @JavascriptInterface
            public void openModal(String uri, String title) {
                // "login" asks for a signed-in user. Any other value is a path appended to the
                // site's host.
                if (uri.equals("login")) {
                    DorfakToast.show(DepositActivity.this.getApplicationContext(), R.string.firstLogin);
                    DepositActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            new LoginActivity().openActivity(DepositActivity.this);
                        }
                    });
                    // Finished so that leaving login does not come back to this page.
                    DepositActivity.this.finish();
                } else {
                    DepositActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            new OpenModalActivity().openActivity(DepositActivity.this, "https://videohost.example" + uri, title);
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
        Intent intent = new Intent(activity, DepositActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.finance, menu);
        // Signed-in official accounts lose the first item of the finance menu. Everyone else sees
        // all items.
        if (Persistence.isLogin(this) && Persistence.getIsOfficial(this)) {
            menu.getItem(0).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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
        } else if (item.getItemId() == R.id.btnDeposit) {
            // Choosing deposit from deposit starts a fresh copy and finishes this one, which
            // reloads the page.
            new DepositActivity().openActivity(this);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Shows the income-report web page in a WebView through /redirectMob with the stored token, along
 * with a finance menu for moving to the other finance screens. The page calls back through the
 * "ok" bridge to open checkout or a modal. A modal target of "login" sends the user to log in
 * instead and closes this screen. If the screen was launched with EX_BACK_TO_MAIN set to "1",
 * pressing back also opens the main screen.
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

import java.util.Objects;

public class IncomeReportActivity extends FiloActivity {
    public static final String EX_BACK_TO_MAIN = "EX_BACK_TO_MAIN";
    private boolean backToMain = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_income_report);

        if (getIntent().hasExtra(EX_BACK_TO_MAIN)) {
            // Only the exact string "1" enables this; a missing value or any other string leaves
            // it false.
            backToMain = Objects.equals(getIntent().getStringExtra(EX_BACK_TO_MAIN), "1");
        }

        showProgress();

        initToolbar(getString(R.string.income_report), R.id.toolbar);

        WebView webView = findViewById(R.id.wvBody);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        StringBuilder uri = new StringBuilder();
        uri.append("https://video-site.example").append("/redirectMob");
        uri.append("?t=").append(Persistence.getToken(this));
        uri.append("&r=/finance/incomeReport");
        webView.loadUrl(uri.toString());

        webView.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void checkoutClick() {
                new CheckoutActivity().openActivity(IncomeReportActivity.this);
            }

            @JavascriptInterface
            public void openModal(String uri, String title) {
                if (uri.equals("login")) {
                    DorfakToast.show(IncomeReportActivity.this.getApplicationContext(), R.string.firstLogin);
                    IncomeReportActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            new LoginActivity().openActivity(IncomeReportActivity.this);
                        }
                    });
                    // finish is called right after the post, so the login screen opens as this one
                    // closes.
                    IncomeReportActivity.this.finish();
                } else {
                    IncomeReportActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            new OpenModalActivity().openActivity(IncomeReportActivity.this, "https://video-site.example" + uri, title);
                        }
                    });
                }

            }
        }, "ok");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                hideProgress();
            }
        });
    }

    public void openActivity(Activity activity) {
        Intent intent = new Intent(activity, IncomeReportActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.finance, menu);
        // For a logged-in official user, the first item in R.menu.finance is hidden.
        if(Persistence.isLogin(this)&&Persistence.getIsOfficial(this)){
            menu.getItem(0).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //respond to menu item selection

        if (item.getItemId() == R.id.btnPublisherRequest) {
            // Each finance item opens its screen and finishes this one, so the screens replace one
            // another; choosing income report opens a fresh copy.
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
            new DepositActivity().openActivity(this);
            finish();
            return true;
        }

        // Any other item, such as the toolbar's up button, also closes the screen before the
        // default handling.
        finish();
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {

        // The main screen is opened first, and then the default back handling finishes this one.
        if (backToMain) {
            new MainActivity().openActivity(this);
        }

        super.onBackPressed();
    }
}

/*
 * Shows the password-recovery web page in a WebView loaded through /redirectMob with the stored
 * token, and exposes two page calls under the name "ok". A successful showProfile response is
 * unpacked into Persistence as the user's session and profile fields, and then the screen closes.
 * A failed response shows its error message. The progress indicator is shown at start and hidden
 * when the page finishes loading.
 */
package com.galdatro.filo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galdatro.filo.data.Persistence;
import com.galdatro.dorfaklib.infrastructure.DorfakResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPassActivity extends FiloActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forget_pass);

        showProgress();

        initToolbar(getString(R.string.forget_pass), R.id.toolbar);

        WebView webView = findViewById(R.id.wvBody);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        StringBuilder uri = new StringBuilder();
        uri.append("https://video-site.example").append("/redirectMob");
        uri.append("?t=").append(Persistence.getToken(this));
        uri.append("&r=/forgetPass");
        webView.loadUrl(uri.toString());

        webView.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void contactUsClick() {
                new ContectUsActivity().openActivity(ForgetPassActivity.this);
            }

            @JavascriptInterface
            public void showProfile(String response) {
                // If the response text can't be parsed, the call only logs the exception and
                // returns, leaving the screen open.
                DorfakResponse dorfakResponse = null;
                try {
                    dorfakResponse = new DorfakResponse(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                if (dorfakResponse.isSuccess()) {
                    // save info
                    try {
                        // Each key is written only when present, so missing keys keep their stored
                        // values; for example, {"t":"abc","is":1} updates just the token and sets
                        // the official flag to true.
                        JSONObject jsonObject = new JSONObject(dorfakResponse.getData());
                        if (jsonObject.has("t"))
                            Persistence.setToken(getApplicationContext(), jsonObject.getString("t"));
                        if (jsonObject.has("pt"))
                            Persistence.setPushToken(getApplicationContext(), jsonObject.getString("pt"));
                        if (jsonObject.has("is"))
                            Persistence.setIsOfficial(getApplicationContext(), jsonObject.getInt("is") == 1);

                        if (jsonObject.has("i"))
                            Persistence.setUserId(getApplicationContext(), jsonObject.getInt("i"));
                        if (jsonObject.has("u"))
                            Persistence.setUserName(getApplicationContext(), jsonObject.getString("u"));
                        if (jsonObject.has("n"))
                            Persistence.setName(getApplicationContext(), jsonObject.getString("n"));
                        if (jsonObject.has("nc"))
                            Persistence.setNotificationCount(getApplicationContext(), jsonObject.getInt("nc"));

                        if (jsonObject.has("ui"))
                            Persistence.setAvatarUrl(getApplicationContext(), jsonObject.getString("ui"));
                        if (jsonObject.has("s"))
                            Persistence.setSupply(getApplicationContext(), jsonObject.getInt("s"));


                        // Reached only if every present key had the expected type. A
                        // JSONException, such as a non-numeric "i", logs the exception and leaves
                        // the screen open, with the earlier keys already saved.
                        finish();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // show error message
                    showErrorMessage(dorfakResponse.getError());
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

    /**
     * Starts the screen with no extras.
     */
    public void openActivity(Activity activity) {
        Intent intent = new Intent(activity, ForgetPassActivity.class);
        activity.startActivity(intent);
    }
}

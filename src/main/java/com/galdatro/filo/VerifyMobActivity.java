/*
 * Confirms the user's mobile number with a code sent by the server. On create, any stored user
 * status other than 3 sends the user to SplashActivity and closes this screen; status 3 asks the
 * server to send a code at once. The resend button repeats that request and shows the server's
 * message, and the verify button posts the typed code. A successful verify stores status 1 and
 * opens MainActivity with the Feed action. Both requests send the stored token, a device
 * identifier and is_android, and they show a progress indicator until the response or the error
 * arrives.
 */
package com.galdatro.filo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.android.volley.VolleyError;
import com.galdatro.filo.data.Persistence;
import com.galdatro.filo.helper.PublicHelper;
import com.galdatro.filo.model.Action;
import com.galdatro.dorfaklib.infrastructure.DorfakResponse;
import com.galdatro.dorfaklib.network.volley.RequestHelper;
import com.galdatro.dorfaklib.network.volley.ResponseListener;
import com.galdatro.dorfaklib.ui.EditText;
import com.galdatro.dorfaklib.ui.RippleView;
import com.galdatro.dorfaklib.ui.TextView;
import com.galdatro.dorfaklib.utils.LogHelper;

import java.util.HashMap;
import java.util.Map;

public class VerifyMobActivity extends FiloActivity implements View.OnClickListener {
    EditText txtCode;
    TextView tvMessage;
    RippleView btnVerify;
    RippleView btnResend;
    String mob = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_mob);
        PublicHelper.setStatusColor(this);
        // Only a stored status of 3 keeps the user on this screen and triggers a code request. Any
        // other status returns to SplashActivity.
        if (Persistence.getUserStatus(this) != 3) {
            (new SplashActivity()).openActivity(this);
            // Finishing removes this screen from the back stack, so pressing back from the splash
            // screen does not return here.
            finish();
        } else {
            resend();
        }
        txtCode = findViewById(R.id.txtCode);
        tvMessage = findViewById(R.id.tvMessage);
        btnVerify = findViewById(R.id.btnVerify);
        btnResend = findViewById(R.id.btnResend);
        btnVerify.setOnClickListener(this);
        btnResend.setOnClickListener(this);
        btnVerify.setRippleColor(R.color.gray_20);
        btnResend.setRippleColor(R.color.gray_20);
        btnVerify.requestFocus();
        btnResend.setFocusableInTouchMode(true);
    }

    @Override
    public void onClick(View view) {
        // One listener serves both buttons and picks the action by view id.
        if (view.getId() == R.id.btnVerify) {
            verify();
        } else if (view.getId() == R.id.btnResend) {
            resend();
        }
    }

    /**
     * Asks the server to send a code again. On success the server's data string replaces
     * tvMessage's text; otherwise the server's error is shown.
     */
    private void resend() {
        showProgress();
        ResponseListener responseListener = new ResponseListener() {
            @Override
            public void onResponse(String response) {
                try {
                    DorfakResponse dorfakResponse = new DorfakResponse(response);
                    if (dorfakResponse.isSuccess()) {
                        tvMessage.setText(dorfakResponse.getData());
                    } else {
                        showErrorMessage(dorfakResponse.getError());
                    }
                } catch (Exception ex) {
                    // A response that cannot be parsed is logged and reported with the generic
                    // error string instead of crashing.
                    LogHelper.d("/user/verifyMob:" + ex.toString());
                    showErrorMessage(R.string.error_happend);
                }
                // Progress is hidden after the success, failure and parse-error paths alike.
                hideProgress();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                showErrorMessage(error);
                hideProgress();
            }
        };

        Map<String, String> params = new HashMap<>();
        params.put("token", Persistence.getToken(this));
        // The device id is ANDROID_ID only when READ_PHONE_STATE is granted; otherwise an empty
        // string is sent under the same key.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) !=
                PackageManager.PERMISSION_GRANTED) {
            params.put("deviceId", "");
        } else
            params.put("deviceId", Settings.Secure.getString(getApplicationContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID));
        params.put("is_android", "1");
        RequestHelper requestHelper = new RequestHelper("https://api.example");
        requestHelper.post(this, "/user/resendCode", responseListener, params);
    }

    private void verify() {
        final String code = txtCode.getText().toString();
        // An empty code is rejected on the device and no request is sent.
        if (code.isEmpty()) {
            showErrorMessage(getString(R.string.enter_code));
            return;
        }

        showProgress();
        ResponseListener responseListener = new ResponseListener() {
            @Override
            public void onResponse(String response) {
                try {
                    DorfakResponse dorfakResponse = new DorfakResponse(response);
                    if (dorfakResponse.isSuccess()) {
                        // Status 1 stops this screen's status-3 check from matching, so reopening
                        // it later redirects to SplashActivity.
                        Persistence.setUserStatus(VerifyMobActivity.this, 1);
                        new MainActivity().openActivity(VerifyMobActivity.this, Action.Feed);
                        // Finishing this screen after MainActivity starts means back from the feed
                        // does not return to verification.
                        finish();
                    } else {
                        showErrorMessage(dorfakResponse.getError());
                    }
                } catch (Exception ex) {
                    LogHelper.d("/user/verifyMob:" + ex.toString());
                    showErrorMessage(R.string.error_happend);
                }
                hideProgress();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                showErrorMessage(error);
                hideProgress();
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("token", Persistence.getToken(this));
        // This uses the same device-id rule as resend, so both requests identify the device in the
        // same way.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) !=
                PackageManager.PERMISSION_GRANTED) {
            params.put("deviceId", "");
        } else
            params.put("deviceId", Settings.Secure.getString(getApplicationContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID));
        params.put("is_android", "1");
        RequestHelper requestHelper = new RequestHelper("https://api.example");
        requestHelper.post(this, "/user/verifyMob", responseListener, params);
    }


    /**
     * Needs no extras, because onCreate reads only stored state.
     */
    public void openActivity(Activity activity) {
        Intent intent = new Intent(activity, VerifyMobActivity.class);
        activity.startActivity(intent);
    }
}

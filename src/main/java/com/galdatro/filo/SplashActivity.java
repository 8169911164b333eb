/*
 * A startup screen that gates the app on runtime permissions, then fetches startup settings from
 * the server and hands off to the feed. onCreate calls requestPermission, which either asks
 * through a dialog and system prompt, answered in onRequestPermissionsResult, or goes straight to
 * loadApp. loadApp posts device and token details to /loadApp. Its listener shows server messages,
 * stores tokens, counters and ad URLs in Persistence, then opens MainActivity and finishes. A 502
 * reply retries after one second, other network errors close the screen, and a failure while
 * handling the reply offers a retry dialog.
 */
package com.galdatro.filo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;
import com.galdatro.dorfaklib.data.DorfakPersistence;
import com.galdatro.filo.config.AppSetting;
import com.galdatro.filo.data.Persistence;
import com.galdatro.filo.helper.PublicHelper;
import com.galdatro.filo.model.Action;
import com.galdatro.filo.model.LoadApplication;
import com.galdatro.dorfaklib.infrastructure.DorfakResponse;
import com.galdatro.dorfaklib.network.volley.RequestHelper;
import com.galdatro.dorfaklib.network.volley.ResponseListener;
import com.galdatro.dorfaklib.ui.RippleView;
import com.galdatro.dorfaklib.ui.TextView;
import com.galdatro.dorfaklib.ui.materialdialog.MaterialDialog;
import com.galdatro.dorfaklib.utils.LogHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SplashActivity extends FiloActivity {
    /**
     * Request code that ties the system permission prompt to onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 6548;
    TextView tvSlogan;
    ImageView imgLogo;
    RippleView btnEarnMoney;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        PublicHelper.setStatusColor(this);
        requestPermission();
    }

    /**
     * Plays zoom_out on the logo and slogan, shows both, and runs the permission check again when
     * the animation ends.
     */
    private void setAnim() {
        Animation anim1 = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
        imgLogo.startAnimation(anim1);
        imgLogo.setVisibility(View.VISIBLE);
        tvSlogan.startAnimation(anim1);
        tvSlogan.setVisibility(View.VISIBLE);
        anim1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                requestPermission();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE: {
                // An empty grant array, for example from an interrupted prompt, leads to no
                // action, so the screen neither loads nor closes.
                if (grantResults.length > 0) {
                    boolean allPermissionsGranted = true;
                    // بررسی اینکه آیا کاربر مجوزهای مورد نظر را داده است یا خیر.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Any single denial closes the app; for example, phone state granted but
                        // storage denied leads to finish().
                        for (int i = 0; i < permissions.length; i++) {
                            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                                allPermissionsGranted = false;
                            }
                        }
                    }
                    if (!allPermissionsGranted) {
                        finish();
                    } else {
                        loadApp();
                    }
                }
            }
        }
    }

    private void loadApp() {
        ResponseListener rListener = new ResponseListener() {
            @Override
            public void onResponse(String response) {
                try {
                    LoadApplication loadApplication = new LoadApplication(getApplicationContext(),response);
                    // Type 2 shows the new-version prompt and stops here, so no settings are
                    // stored and the main screen is not opened; types 1 and 3 show their message
                    // and continue.
                    switch (loadApplication.getMessageType()) {
                        case 1:
                            showMessage(loadApplication.getMessage());
                            break;
                        case 2:
                            showNewVersion(loadApplication.getMessage(), AppSetting.MARKET_TYPE);
                            return;
                        case 3:
                            showErrorMessage(loadApplication.getMessage());
                            break;
                    }
                    // A value of 1 closes the splash before anything is stored or opened.
                    if (loadApplication.getAccessDenied() == 1) {
                        finish();
                        return;
                    }
                    Persistence.setAdsPrerollVideoVastUrl(SplashActivity.this,loadApplication.getAdsPrerollVideoVastUrl());
                    Persistence.setAdsTypeServicePrerollVideo(SplashActivity.this,loadApplication.getAdsTypeServicePrerollVideo());
                    // The nested payload is wrapped separately; when it reports failure with data
                    // "INVALID_TOKEN", the stored session is cleared, and the main screen still
                    // opens afterwards.
                    DorfakResponse dorfakResponse = new DorfakResponse(loadApplication.getData());
                    if (!dorfakResponse.isSuccess()) {
                        if(dorfakResponse.getData() != null && dorfakResponse.getData().compareTo("INVALID_TOKEN")==0) {
                            Persistence.logout(SplashActivity.this);
                        }

                    } else {
                        JSONObject jRoot = new JSONObject(dorfakResponse.getData());
                        // A missing or empty "m" falls back to the app's default message, so a
                        // message is always stored on success.
                        if (jRoot.has("m") && !jRoot.getString("m").isEmpty()) {
                            Persistence.setMessage(SplashActivity.this, jRoot.getString("m"));
                        } else {
                            Persistence.setMessage(SplashActivity.this, AppSetting.getMessage());
                        }
                        // Every key below is optional, and a missing key leaves the earlier stored
                        // value unchanged.
                        if (jRoot.has("n"))
                            Persistence.setNotificationCount(SplashActivity.this, jRoot.getInt("n"));
                        if (jRoot.has("s"))
                            Persistence.setSupply(SplashActivity.this, jRoot.getInt("s"));
                        if (jRoot.has("t")) {
                            Persistence.setToken(SplashActivity.this, jRoot.getString("t"));
                        }
                        if (jRoot.has("pt")) {
                            Persistence.setPushToken(SplashActivity.this, jRoot.getString("pt"));
                        }
                        if (jRoot.has("auw")) {
                            DorfakPersistence.setStringData(SplashActivity.this, "AD_URL_WIDE", jRoot.getString("auw"));
                        }
                        if (jRoot.has("aub")) {
                            DorfakPersistence.setStringData(SplashActivity.this, "AD_URL_BANNER", jRoot.getString("aub"));
                        }
                        if (jRoot.has("sl")) {
                            Persistence.setSideLogo(SplashActivity.this, jRoot.getString("sl"));
                        }
                        if (jRoot.has("us"))
                            Persistence.setUserStatus(getApplicationContext(), jRoot.getInt("us"));

                        // The "ia" text is shown as an error, but startup still continues to the
                        // main screen.
                        if (jRoot.has("ia"))
                            showErrorMessage(jRoot.getString("ia"));
                    }
                    openMainActivity();
                } catch (Exception e) {
                    getDataError();
                    LogHelper.d("/loadApp :" + e.toString());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A 502 reply retries the same request after 1000 ms with no attempt limit; any
                // other failure, including no response at all, shows the error and closes the
                // splash.
                if (error.networkResponse != null && error.networkResponse.statusCode == 502) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadApp();
                        }
                    }, 1000);
                } else {
                    showErrorMessage(error);
                    finish();
                }
            }

        };
        int version = AppSetting.getAppVersion(SplashActivity.this);
        TelephonyManager tMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        Map<String, String> params = new HashMap<>();
        // The stored token is sent so the server can check the session; the "imei" field is always
        // sent empty.
        params.put("token", Persistence.getToken(this));
        params.put("imei", "");
        params.put("version", "" + version);
        params.put("market", AppSetting.MARKET_TYPE.name());
        params.put("device", Build.BRAND + " " + Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.SDK_INT);
        params.put("is_android", "1");
        new RequestHelper("https://videos.example").post(this, "/loadApp", rListener, params);
    }

    private void requestPermission() {
        // Storage permissions are only checked below Android 13; phone state is always checked
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                && (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            final MaterialDialog pDialog = new MaterialDialog(SplashActivity.this);
            pDialog.setPositiveButton(R.string.yes, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pDialog.dismiss();
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                        ActivityCompat.requestPermissions(SplashActivity.this, new String[]{android.Manifest.permission.READ_PHONE_STATE},
                                PERMISSION_REQUEST_CODE);
                    } else {
                        ActivityCompat.requestPermissions(SplashActivity.this, new String[]{android.Manifest.permission.READ_PHONE_STATE,
                                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE},
                                PERMISSION_REQUEST_CODE);
                    }
                }
            }).setNegativeButton(R.string.no, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining the explanation closes the app without asking the system.
                    finish();
                }
            }).setMessage(R.string.permission_message).show();
        } else {
            // Everything already granted skips the dialog and starts loading at once.
            loadApp();
        }
    }

    public void openMainActivity() {
        new MainActivity().openActivity(SplashActivity.this, Action.Feed);
        // Finishing removes the splash, so Back from the feed does not return to it.
        finish();
    }

    public void openActivity(Activity activity) {
        activity.startActivity(new Intent(activity, SplashActivity.class));
    }

    public void openActivity(Context activity) {
        activity.startActivity(new Intent(activity, SplashActivity.class));
    }

    /**
     * Retry dismisses the dialog and repeats the whole request; cancel closes the splash, which
     * the dialog alone never does.
     */
    private void getDataError() {
        final MaterialDialog pDialog = new MaterialDialog(SplashActivity.this);
        pDialog.setNegativeButton(R.string.retry, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pDialog.dismiss();
                loadApp();
            }
        });
        pDialog.setThirdButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pDialog.setMessage(R.string.errorConnection).show();
    }
}

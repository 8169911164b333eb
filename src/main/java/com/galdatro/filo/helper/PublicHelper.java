package com.galdatro.filo.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;
import com.galdatro.dorfaklib.DorfakActivity;
import com.galdatro.filo.R;
import com.galdatro.filo.config.AppSetting;
import com.galdatro.filo.data.Persistence;
import com.galdatro.dorfaklib.network.volley.RequestHelper;
import com.galdatro.dorfaklib.network.volley.ResponseListener;
import com.galdatro.dorfaklib.utils.LogHelper;
import com.galdatro.dorfaklib.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class PublicHelper {

    /**
     * Shows a white status bar with dark icons. The translucent flag is cleared and bar
     * backgrounds are enabled so the color actually applies. setSystemUiVisibility replaces any
     * visibility flags set earlier on the decor view.
     */
    public static void setStatusColor(DorfakActivity dorfakActivity) {
        Window window = dorfakActivity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(dorfakActivity, R.color.white));
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Builds the intent without starting it. The match is a substring test, so any URL containing
     * "t.me" or "instagram.com" is pinned to that app's package. Starting a pinned intent fails if
     * that app is not installed.
     */
    public static Intent openUrlWithIntent(String url) {
        Intent browserIntent;
        if (url.contains("t.me")) {
            try {
                browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                browserIntent.setPackage("org.telegram.messenger");
            } catch (Exception ex) {
                browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
            }
        } else if (url.contains("instagram.com")) {
            try {
                browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                browserIntent.setPackage("com.instagram.android");
            } catch (Exception ex) {
                browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
            }
        } else {
            browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(url));
        }
        return browserIntent;
    }

    /**
     * Same as the five-argument form, with an empty request code.
     */
    public static void saveLog(Context dorfakActivity, String type, String access, String description) {
        saveLog(dorfakActivity, type, access, description, "");
    }

    /**
     * Fire-and-forget: the response is ignored, network errors are only logged, and any exception
     * while building the request is caught. This method never throws to the caller.
     */
    public static void saveLog(Context dorfakActivity, String type, String access, String description, String requestCode) {
        try {
            ResponseListener responseListener = new ResponseListener() {
                @Override
                public void onResponse(String response) {

                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    LogHelper.d("saveLog2:" + error.toString());
                }
            };
            Map<String, String> params = new HashMap<>();
            int version = Utils.getAppVersion(dorfakActivity);
            params.put("token", Persistence.getToken(dorfakActivity));
            String androidId = Settings.Secure.getString(dorfakActivity.getApplicationContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            params.put("deviceId", androidId);
            // Sent as one flat string, for example "BRAND:x MANUFACTURER:y MODEL:z SDK:33
            // RELEASE:13".
            params.put("device", "BRAND:" + Build.BRAND + " MANUFACTURER:" + Build.MANUFACTURER + " MODEL:" + Build.MODEL + " SDK:" + Build.VERSION.SDK_INT + " RELEASE:" + Build.VERSION.RELEASE);
            params.put("market", AppSetting.MARKET_TYPE.name());
            params.put("version", version + "");
            params.put("type", type);
            // The access argument is sent under the key "app".
            params.put("app", access);
            params.put("description", description);
            RequestHelper requestHelper = new RequestHelper("https://videoapp.example");
            requestHelper.post(dorfakActivity, "/saveLog", responseListener, params);
        } catch (Exception ex) {
            LogHelper.e("saveLog", ex);
        }
    }

}

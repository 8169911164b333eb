package com.galdatro.dorfaklib.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import com.android.volley.VolleyError;
import com.galdatro.dorfaklib.R;
import com.galdatro.dorfaklib.data.DorfakPersistence;
import com.galdatro.dorfaklib.domain.Market;
import com.galdatro.dorfaklib.infrastructure.Constant;
import com.galdatro.dorfaklib.network.volley.RequestHelper;
import com.galdatro.dorfaklib.network.volley.ResponseListener;
import com.galdatro.dorfaklib.ui.materialdialog.MaterialDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Store links, rating, sharing and small app helpers. Each store helper takes the market the app
 * was published on.
 */
public class Utils {

    /**
     * The web page of the app on its market. Markets without a known web page get the generic
     * market:// link, which any installed store opens.
     */
    public static String getOpenAppLink(String packageName, Market market) {
        switch (market) {
            case Bazar:
                return "https://cafebazaar.ir/app/" + packageName;
            case Myket:
                return "https://myket.ir/app/" + packageName;
            case IranApp:
                return "https://iranapps.ir/app/" + packageName;
            case GooglePlay:
                return "https://play.google.com/store/apps/details?id=" + packageName;
            default:
                return "market://details?id=" + packageName;
        }
    }

    /**
     * versionCode of the installed app, or 0 when the package info cannot be read.
     */
    @SuppressWarnings("deprecation")
    public static int getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * show false puts the window in full screen, hiding the status bar; true shows it again.
     */
    public static void showStatusBar(Activity activity, boolean show) {
        if (show) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Opens the rating page of this app: Bazaar's edit intent, Myket's comment page, otherwise the
     * market link. Without the store app installed, the web page of the app opens instead.
     */
    public static void marketScore(Activity activity, Market market) {
        String packageName = activity.getPackageName();
        Intent intent;
        switch (market) {
            case Bazar:
                intent = new Intent(Intent.ACTION_EDIT, Uri.parse("bazaar://details?id=" + packageName));
                intent.setPackage("com.farsitel.bazaar");
                break;
            case Myket:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("myket://comment?id=" + packageName));
                break;
            default:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                break;
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            openLink(activity, getOpenAppLink(packageName, market));
        }
        DorfakPersistence.setScoreMarket(activity, 1);
    }

    /**
     * Asks once whether the user wants to rate the app. "yes" opens the rating page; after that
     * (DorfakPersistence.getScoreMarket is 1) it is not asked again.
     */
    public static void scoreConfirm(final Activity activity, final Market market) {
        if (DorfakPersistence.getScoreMarket(activity) != 0)
            return;
        final MaterialDialog dialog = new MaterialDialog(activity);
        dialog.setPositiveButton(R.string.yes, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                marketScore(activity, market);
            }
        });
        dialog.setNegativeButton(R.string.no, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setMessage(R.string.dorfak_score_message).show();
    }

    /**
     * Shares the app's name and its market link as text through the chooser.
     */
    public static void sendApp(Activity activity, String packageName, Market market, String appName) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, appName);
        share.putExtra(Intent.EXTRA_TEXT, appName + "\n" + getOpenAppLink(packageName, market));
        try {
            activity.startActivity(Intent.createChooser(share, appName));
        } catch (ActivityNotFoundException e) {
            LogHelper.e("sendApp", e);
        }
    }

    /**
     * Opens the publisher's page (Constant.DORFAK_DOMAIN), where its other apps are listed.
     */
    public static void otherProduct(Activity activity, Market market) {
        openLink(activity, Constant.DORFAK_DOMAIN);
    }

    /**
     * Sends a log line to the publisher's server (Constant.DORFAK_DOMAIN + "/saveLog"). The answer
     * is ignored; failures are only logged here.
     */
    public static void saveLog(Context context, Market market, String type, String packageName, String message) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("deviceId", String.valueOf(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)));
            params.put("device", "BRAND:" + Build.BRAND + " MANUFACTURER:" + Build.MANUFACTURER + " MODEL:" + Build.MODEL + " SDK:" + Build.VERSION.SDK_INT);
            params.put("market", market.name());
            params.put("version", getAppVersion(context) + "");
            params.put("type", type);
            params.put("app", packageName);
            params.put("description", message);
            new RequestHelper(Constant.DORFAK_DOMAIN).post(context, "/saveLog", new ResponseListener() {
                @Override
                public void onResponse(String response) {
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    LogHelper.d("saveLog:" + error);
                }
            }, params);
        } catch (Exception e) {
            LogHelper.e("saveLog", e);
        }
    }

    private static void openLink(Activity activity, String link) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            LogHelper.e("openLink " + link, e);
        }
    }
}

package com.lorrotix;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.galdatro.dorfaklib.network.volley.multipartrequest.VolleySingleton;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry point of the push service. init registers this device and app with the push server,
 * which answers with the notifications waiting for it; each is posted, and a tap on it opens
 * ShowNotificationActivity with the notification's extras (notificationId and the action keys
 * message, phone, url, activity, package, data1..data9).
 */
public class LorroTix {
    private final static String TAG = "LorroTix";
    private static final String CHANNEL_ID = "lorrotix";

    /**
     * Safe to call on every start: the server hands out each notification once.
     */
    public static void init(Context context) {
        final Context appContext = context.getApplicationContext();

        Map<String, String> params = new HashMap<>();
        params.put("package", appContext.getPackageName());
        String deviceId = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Volley refuses null values, and a device may have no ANDROID_ID.
        params.put("deviceId", deviceId == null ? "" : deviceId);
        params.put("device", Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.SDK_INT);

        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("notifications")) {
                        JSONArray notifications = jsonObject.getJSONArray("notifications");
                        for (int i = 0; i < notifications.length(); i++) {
                            show(appContext, notifications.getJSONObject(i));
                        }
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Bad answer from the push server", e);
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "Registration failed", error);
            }
        };

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://lorrotix.ir/api/register", responseListener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        VolleySingleton.getInstance(appContext).addToRequestQueue(stringRequest);
    }

    /**
     * Posts one notification. "title" and "body" are what it shows; every other key is handed to
     * ShowNotificationActivity as a string extra of the same name.
     */
    private static void show(Context context, JSONObject notification) throws JSONException {
        String notificationId = notification.getString("notificationId");

        Intent intent = new Intent(context, ShowNotificationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Iterator<String> keys = notification.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!key.equals("title") && !key.equals("body")) {
                intent.putExtra(key, notification.getString(key));
            }
        }
        // One request code per notification, so their extras do not overwrite each other.
        int requestCode = notificationId.hashCode();
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(notification.optString("title"))
                .setContentText(notification.optString("body"))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        notificationManager.notify(requestCode, builder.build());
    }
}

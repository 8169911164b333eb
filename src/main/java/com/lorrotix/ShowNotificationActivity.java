/*
 * Handles a notification tap inside an activity. onCreate shows a layout, posts the notification
 * id to a logging endpoint, then starts at most one activity chosen from the launching intent's
 * extras. The extras are tested in a fixed order: SMS text, phone number, URL, package launch,
 * then activity class name. Only the first match is acted on, so an intent carrying both "message"
 * and "phone" opens the SMS composer and never the dialer.
 */
package com.lorrotix;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.galdatro.dorfaklib.network.volley.multipartrequest.VolleySingleton;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ShowNotificationActivity extends AppCompatActivity {


    /**
     * called on activity start. reports the click to the server
     * and performs the action carried by the notification intent
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_notification);
        Intent intent = getIntent();
        String notificationId=intent.getStringExtra("notificationId");

        // Posted as form fields through getParams below. The type is always "1", and the id is
        // null if the intent has no notificationId extra.
        Map<String,String> params=new HashMap<>();
        params.put("notificcationId",notificationId);
        params.put("type","1");

        Response.Listener <String> responseListener =new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

            }
        };
        Response.ErrorListener errorListener=new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String responseBody;
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    responseBody = new String(error.networkResponse.data);

                }
            }
        };

        StringRequest stringRequest=new StringRequest(Request.Method.POST,"https://lorrotix.ir/api/saveLog",responseListener,errorListener){
            @Override
            protected Map<String, String> getParams() {

                return params;
            }
        };
        // Timeout 60000 ms, 0 retries and backoff multiplier 1.0 give exactly one attempt, so no
        // duplicate log entries come from retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,0,1.0f));
        // The request is only queued, and the branch below runs right away without waiting for the
        // server.
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
        // Only one branch runs. If "message" is present but "phone" is null, nothing opens, and
        // the later branches are not tried.
        if (intent.hasExtra("message")) {
            String phoneNumber = intent.getStringExtra("phone");
            String message = intent.getStringExtra("message");

            // Create an intent to send the SMS
            if (phoneNumber != null && message != null) {
                // The sms: URI plus the sms_body extra opens a composer prefilled with the text.
                Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                smsIntent.setData(Uri.parse("sms:" + phoneNumber));
                smsIntent.putExtra("sms_body", message);
                smsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(smsIntent);
            }
        } else if (intent.hasExtra("phone")) {
            String phoneNumber = intent.getStringExtra("phone");

            // Create an intent to make the call
            if (phoneNumber != null) {
                // ACTION_DIAL fills in the number and leaves placing the call to the user.
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(callIntent);
            }
        } else if (intent.hasExtra("url")) {
            String url = intent.getStringExtra("url");

            // Create an intent to open the URL
            if (url != null) {
                // ActivityNotFoundException, thrown when no installed app handles the URI, is
                // caught and logged, so onCreate still completes.
                try {
                    Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(webIntent);
                } catch (Exception e) {
                    Log.e("NotificationClick", "Error opening URL", e);
                }
            }
        } else if (intent.hasExtra("activity")&&Objects.requireNonNull(intent.getStringExtra("activity")).equals(intent.getStringExtra("package"))) {
            String activityPackage = intent.getStringExtra("package");

            if (activityPackage != null) {
                // This is null for a package that isn't installed or has no launcher entry, and in
                // that case nothing starts.
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage(activityPackage);
                if (launchIntent != null) {
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP); // These flags ensure that the existing task is brought to the foreground.
                    startActivity(launchIntent);
                }
            }
        } else if (intent.hasExtra("activity")) {
            Class cls = null;
            String className = intent.getStringExtra("activity");
            if (className != null) {
                try {
                    // If the class can't be found, the stack trace is printed and onCreate
                    // returns. The click has already been queued for logging.
                    cls = Class.forName(className);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
            }
            if (cls != null) {
                Intent notificationIntent = new Intent(getApplicationContext(), cls);
                // CLEAR_TASK only works together with NEW_TASK. Combined, they clear the target's
                // task before the target starts as its root.
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Extras arrive as "key%&:&%value" in data1..data9
                for (int i = 1; i < 10; i++) {
                    if (intent.getStringExtra("data" + i) != null) {
                        String data = intent.getStringExtra("data" + i);
                        // Splitting with a limit of 2 cuts only at the first separator:
                        // "page%&:&%2%&:&%b" gives key "page" and value "2%&:&%b". A slot without
                        // the separator adds nothing, and a repeated key keeps the last slot's
                        // value.
                        String[] parts = data.split("%&:&%", 2);
                        if (parts.length == 2) {
                            notificationIntent.putExtra(parts[0], parts[1]);
                        }
                    }
                }
                startActivity(notificationIntent);

            }


        }

    }
}

/*
 * Callback pair receiving a parsed JSON object or the request's VolleyError.
 */
package com.galdatro.dorfaklib.network.volley;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface ResponseJsonListener {
    void onResponse(JSONObject response);
    void onErrorResponse(VolleyError error);
}

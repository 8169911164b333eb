/*
 * Callback pair receiving a parsed JSON array or the request's VolleyError.
 */
package com.galdatro.dorfaklib.network.volley;

import com.android.volley.VolleyError;

import org.json.JSONArray;

public interface ResponseJsonArrayListener {
    void onResponse(JSONArray response);
    void onErrorResponse(VolleyError error);
}

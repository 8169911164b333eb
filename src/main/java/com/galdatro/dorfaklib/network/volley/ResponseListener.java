/*
 * Callback pair receiving the raw response body string or a VolleyError.
 */
package com.galdatro.dorfaklib.network.volley;

import com.android.volley.VolleyError;

public interface ResponseListener {
    void onResponse(String response);
    void onErrorResponse(VolleyError error);
}

/*
 * Builds and queues Volley HTTP requests against one base address, sending form fields, JSON
 * bodies or multipart data and handing results back through the listener interfaces. Each request
 * kind has short overloads that fill in defaults, such as a 60,000 ms timeout and an empty header
 * map, and then delegate to one full version. That full version builds the success and error
 * listeners, the request object and its retry policy. Results arrive later through the listeners,
 * never as return values. Static helpers turn drawables, bitmaps and files into byte arrays.
 */
package com.galdatro.dorfaklib.network.volley;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.galdatro.dorfaklib.network.volley.multipartrequest.DataPart;
import com.galdatro.dorfaklib.network.volley.multipartrequest.VolleyMultipartRequest;
import com.galdatro.dorfaklib.network.volley.multipartrequest.VolleySingleton;
import com.galdatro.dorfaklib.utils.LogHelper;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every URL is domain followed directly by path, with no separator added. Every call uses the
 * shared VolleySingleton queue.
 */
public class RequestHelper {
    /**
     * Base prefix for every request, fixed in the constructor and never reassigned.
     */
    private String domain;


    public RequestHelper(String domain) {
        this.domain = domain;
    }

    /**
     * Form POST with a 60,000 ms timeout and no extra headers.
     */
    public void post(Context context, final String path, final ResponseListener responseListener, final Map<String, String> params) {
        post(context, path, responseListener, params, 60_000);
    }

    /**
     * Form POST with caller headers and the default 60,000 ms timeout.
     */
    public void post(Context context, final String path, final ResponseListener responseListener, final Map<String, String> params, final Map<String, String> headers) {
        post(context, path, responseListener, params, headers, 60_000);
    }

    /**
     * Passes a fresh empty HashMap, so the overridden getHeaders returns an empty map rather than
     * null.
     */
    public void post(Context context, final String path, final ResponseListener responseListener, final Map<String, String> params, int timeout) {
        post(context, path, responseListener, params, new HashMap<>(), timeout);
    }

    /**
     * Sends params form-encoded, lets the server reply in any format, and gives the raw body
     * string to the listener; timeout is in milliseconds.
     */
    public void post(Context context, final String path, final ResponseListener responseListener, final Map<String, String> params, final Map<String, String> headers, int timeout) {
        String url = this.domain + path;
        LogHelper.d("path:" + url + " ***** " + params);

        com.android.volley.Response.Listener<String> response = new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                LogHelper.d("path:" + url + " ***** " + result);
                // A null listener is allowed; the result is then only logged.
                if (responseListener != null)
                    responseListener.onResponse(result);
            }
        };
        com.android.volley.Response.ErrorListener errorListener = new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The caller is told first. The logging then prefers the server's error body and
                // falls back to the error's toString when no response body arrived, as with a
                // timeout or no connection.
                if (responseListener != null)
                    responseListener.onErrorResponse(error);
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null && networkResponse.data != null) {
                    // Decodes with the platform default charset, not the charset the server
                    // declared.
                    String stringData = new String(networkResponse.data);
                    LogHelper.e("path:" + url + "  ***** err:" + stringData);
                } else
                    LogHelper.e("path:" + url + "  ***** err:" + error.toString());
            }
        };

        //  send post
        StringRequest request = new StringRequest(Request.Method.POST, url, response, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                // Returned as is; Volley's default getBody encodes this map into the form body,
                // and a null or empty map produces no body.
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers;
            }
        };
        // Zero retries means each request is tried once, so a POST is never resent automatically.
        // With a timeout of 60,000 a slow server gets one 60-second wait before the error listener
        // fires, and the backoff multiplier has no effect.
        request.setRetryPolicy(new DefaultRetryPolicy(
                timeout,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Returns at once; the listeners run later, when the queue delivers the outcome.
        VolleySingleton.getInstance(context).addToRequestQueue(request);
    }

    /**
     * JSON POST with a 60,000 ms timeout and no extra headers.
     */
    public void postJson(Context context, final String path, final ResponseJsonListener responseListener, final Map<String, String> params) {
        postJson(context, path, responseListener, params, 60_000);
    }

    /**
     * Uses an empty header map so getHeaders never returns null.
     */
    public void postJson(Context context, final String path, final ResponseJsonListener responseListener, final Map<String, String> params, int timeout) {
        postJson(context, path, responseListener, params, new HashMap<>(), timeout);
    }

    /**
     * Sends params as a JSON object body and expects a JSON object back. JsonObjectRequest reports
     * a reply that does not parse as an object through the error listener.
     */
    public void postJson(Context context, final String path, final ResponseJsonListener responseListener, final Map<String, String> params, final Map<String, String> headers, int timeout) {
        String url = this.domain + path;
        LogHelper.d("path:" + url + " ***** " + params);

        // Every value stays a JSON string, so params {age=5} become {"age":"5"}, not a number.
        JSONObject jsonBody = new JSONObject(params);
        com.android.volley.Response.Listener<JSONObject> response = new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                LogHelper.d("path:" + url + " ***** " + result);
                if (responseListener != null)
                    responseListener.onResponse(result);
            }
        };
        com.android.volley.Response.ErrorListener errorListener = new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (responseListener != null)
                    responseListener.onErrorResponse(error);
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null && networkResponse.data != null) {
                    String stringData = new String(networkResponse.data);
                    LogHelper.e("path:" + url + "  ***** err:" + stringData);
                } else
                    LogHelper.e("path:" + url + "  ***** err:" + error.toString());
            }
        };

        //  send postJson
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonBody, response, errorListener) {
            // Only headers are overridden; the body is jsonBody, passed to the constructor.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(
                timeout,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleySingleton.getInstance(context).addToRequestQueue(request);
    }


    /**
     * JSON PUT with a 60,000 ms timeout and no extra headers.
     */
    public void putJson(Context context, final String path, final ResponseJsonListener responseListener, final Map<String, String> params) {
        putJson(context, path, responseListener, params, 60_000);
    }

    /**
     * Uses an empty header map so getHeaders never returns null.
     */
    public void putJson(Context context, final String path, final ResponseJsonListener responseListener, final Map<String, String> params, int timeout) {
        putJson(context, path, responseListener, params, new HashMap<>(), timeout);
    }

    /**
     * Same flow as postJson, but with the PUT method: a JSON object body of string values goes out
     * and a JSON object reply comes back.
     */
    public void putJson(Context context, final String path, final ResponseJsonListener responseListener, final Map<String, String> params, final Map<String, String> headers, int timeout) {
        String url = this.domain + path;
        LogHelper.d("path:" + url + " ***** " + params);

        JSONObject jsonBody = new JSONObject(params);
        com.android.volley.Response.Listener<JSONObject> response = new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                LogHelper.d("path:" + url + " ***** " + result);
                if (responseListener != null)
                    responseListener.onResponse(result);
            }
        };
        com.android.volley.Response.ErrorListener errorListener = new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (responseListener != null)
                    responseListener.onErrorResponse(error);
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null && networkResponse.data != null) {
                    String stringData = new String(networkResponse.data);
                    LogHelper.e("path:" + url + "  ***** err:" + stringData);
                } else
                    LogHelper.e("path:" + url + "  ***** err:" + error.toString());
            }
        };

        //  send putJson
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.PUT, url, jsonBody, response, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(
                timeout,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleySingleton.getInstance(context).addToRequestQueue(request);
    }


    /**
     * Array variant with a 60,000 ms timeout and no extra headers.
     */
    public void postJsonArray(Context context, final String path, final ResponseJsonArrayListener responseListener, final Map<String, String> params) {
        postJsonArray(context, path, responseListener, params, 60_000);
    }

    /**
     * Uses an empty header map so getHeaders never returns null.
     */
    public void postJsonArray(Context context, final String path, final ResponseJsonArrayListener responseListener, final Map<String, String> params, int timeout) {
        postJsonArray(context, path, responseListener, params, new HashMap<>(), timeout);
    }

    /**
     * Sends a JSON object body but expects a JSON array reply. A StringRequest fetches the raw
     * text, and the success listener parses it into a JSONArray itself.
     */
    public void postJsonArray(Context context, final String path, final ResponseJsonArrayListener responseListener, final Map<String, String> params, final Map<String, String> headers, int timeout) {
        String url = this.domain + path;
        LogHelper.d("path:" + url + " ***** " + params);

        // Serialised by getBody below; this is the only body the server receives.
        JSONObject jsonParams = new JSONObject(params);
        com.android.volley.Response.Listener<String> response = new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String mResponse) {
                LogHelper.d("path:" + url + " ***** " + mResponse);
                try {

                    // A reply such as {"a":1} or plain text throws here and goes to the catch
                    // branch instead of onResponse.
                    JSONArray jsonArray = new JSONArray(mResponse);

                    if (responseListener != null)
                        responseListener.onResponse(jsonArray);

                } catch (JSONException e) {
                    // A 2xx body that is not a JSON array is reported through onErrorResponse.
                    LogHelper.e("path:" + url + "  ***** err:" + e.toString());
                    // The parse failure skips the request's errorListener, so the server body is
                    // not logged for this case.
                    if (responseListener != null)
                        responseListener.onErrorResponse(new VolleyError(e));
                }
            }
        };
        com.android.volley.Response.ErrorListener errorListener = new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (responseListener != null)
                    responseListener.onErrorResponse(error);
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null && networkResponse.data != null) {
                    String stringData = new String(networkResponse.data);
                    LogHelper.e("path:" + url + "  ***** err:" + stringData);
                } else
                    LogHelper.e("path:" + url + "  ***** err:" + error.toString());
            }
        };

        //  send postJsonArray
        StringRequest request = new StringRequest(Request.Method.POST, url, response, errorListener) {


            // Declares JSON to the server, matching the bytes getBody returns.
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            // The getBody override below replaces Volley's default body building, so this map is
            // not used to build the request body.
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // UTF-8 bytes, matching the charset in getBodyContentType.
                return jsonParams.toString().getBytes(StandardCharsets.UTF_8);
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(
                timeout,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleySingleton.getInstance(context).addToRequestQueue(request);
    }


    /**
     * Multipart POST with no timeout or header overloads. The raw NetworkResponse body is decoded
     * with the platform default charset and passed on as a string. Errors are logged only by
     * toString, without the server body.
     */
    public void postMultipart(Context context, final String path, final ResponseListener responseListener, final Map<String, String> params, final Map<String, DataPart> dataParams) {
        String url = this.domain + path;
        LogHelper.d("path:" + url + " ***** " + params);

        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, url,
                new com.android.volley.Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        LogHelper.d(response.data);

                        String stringData = new String(response.data);
                        LogHelper.d("path:" + url + " ***** " + stringData);
                        if (responseListener != null)
                            responseListener.onResponse(stringData);
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (responseListener != null)
                            responseListener.onErrorResponse(error);
                        LogHelper.e("path:" + url + "  ***** err:" + error.toString());
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                // Plain text fields, returned unchanged to VolleyMultipartRequest.
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                // Binary parts keyed by name, returned unchanged to VolleyMultipartRequest.
                return dataParams;
            }
        };

        // A 1,200,000 ms timeout is 20 minutes, leaving room for large uploads; it has zero
        // retries, so it gets one attempt.
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(
                1_200_000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        //adding the request to volley
        VolleySingleton.getInstance(context).addToRequestQueue(multipartRequest);

    }

    /**
     * GET with no extra headers; GET has no timeout overload.
     */
    public void get(Context context, String path, final ResponseListener responseListener, final Map<String, String> params) {
        get(context, path, responseListener, params, new HashMap<>());
    }

    /**
     * Appends params to the URL as a query string. The first entry gets "?" and later ones get
     * "&". Values are URL-encoded and keys are not. For {q="a b"} the result is "?q=a+b", and
     * entry order follows the map's iteration order. params must not be null, because it is
     * iterated directly.
     */
    public void get(Context context, String path, final ResponseListener responseListener, final Map<String, String> params, final Map<String, String> headers) {
        String paramsStr = "";
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The string is empty only before the first entry, since each entry adds at least "?"
            // and "=".
            if (!paramsStr.equals(""))
                paramsStr += "&" + entry.getKey() + "=" +
                        URLEncoder.encode(entry.getValue());
            else
                paramsStr = "?" + entry.getKey() + "=" + URLEncoder.encode(entry.getValue());
        }
        // Logged without the query string; the params are logged separately.
        String url = this.domain + path;
        LogHelper.d("path:" + url + " ***** " + params);

        com.android.volley.Response.Listener<String> response = new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                LogHelper.d("path:" + url + " ***** " + result);
                if (responseListener != null)
                    responseListener.onResponse(result);
            }
        };
        com.android.volley.Response.ErrorListener errorListener = new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (responseListener != null)
                    responseListener.onErrorResponse(error);
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null && networkResponse.data != null) {
                    String stringData = new String(networkResponse.data);
                    LogHelper.e("path:" + url + "  ***** err:" + stringData);
                } else
                    LogHelper.e("path:" + url + "  ***** err:" + error.toString());
            }
        };

        //  send get
        StringRequest request = new StringRequest(Request.Method.GET, url + paramsStr, response, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers;
            }
        };
        // Fixed 60,000 ms timeout with a single attempt.
        request.setRetryPolicy(new DefaultRetryPolicy(
                60_000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


        VolleySingleton.getInstance(context).addToRequestQueue(request);
    }

    /**
     * The resource must resolve to a BitmapDrawable, or the cast throws ClassCastException. PNG is
     * lossless, so the quality value 0 is ignored.
     */
    public static byte[] getFileDataFromDrawable(Context context, int resourceId) {
        Bitmap bitmap = ((BitmapDrawable) ContextCompat.getDrawable(context, resourceId)).getBitmap();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * The drawable must be a BitmapDrawable. It is re-encoded as JPEG at quality 80, which drops
     * any transparency.
     */
    public static byte[] getFileDataFromDrawable(Context context, Drawable drawable) {
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    public static byte[] getFileDataFromPath(String path) throws IOException {
        // Takes the extension from the last dot and lowercases it, so "/x/Photo.JPG" gives ".jpg".
        // A path with no dot makes substring(-1) throw StringIndexOutOfBoundsException.
        String pathIntense = path.substring(path.lastIndexOf(".")).toLowerCase();

        // Listed image types are re-encoded as JPEG at quality 100, so PNG and GIF files come back
        // as JPEG bytes. Other extensions, including ".jpeg", skip this branch and return the raw
        // file.
        if (Arrays.asList(".jpg", ".png", ".gif").contains(pathIntense)) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            // undecodable images fall back to the raw file bytes
            if (bitmap != null) {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                return byteArrayOutputStream.toByteArray();
            }
        }
        File file = new File(path);

        // The long length is cast to int, so files of 2 GB or more do not fit and the cast wraps
        // the size.
        int size = (int) file.length();
        byte[] bytes = new byte[size];


        BufferedInputStream buf = new BufferedInputStream(new FileInputStream(file));
        buf.read(bytes, 0, bytes.length);
        buf.close();

        return bytes;
    }

    /**
     * Re-encodes as JPEG at quality 100; any alpha channel is lost.
     */
    public static byte[] getFileDataFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }
}

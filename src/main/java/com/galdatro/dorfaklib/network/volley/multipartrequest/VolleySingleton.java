/*
 * Creates one Volley request queue on first use and shares it after that. getInstance is
 * synchronized, so two threads arriving on first use still get one queue, and the context given to
 * later calls is ignored. Using the application context keeps the queue from holding a screen in
 * memory.
 */
package com.galdatro.dorfaklib.network.volley.multipartrequest;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * One request queue for the whole process, made from the application context on first use.
 */
public class VolleySingleton {
    private static VolleySingleton instance;
    private final RequestQueue requestQueue;

    private VolleySingleton(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized VolleySingleton getInstance(Context context) {
        if (instance == null)
            instance = new VolleySingleton(context);
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }
}

/*
 * Lazily creates one shared Volley request queue on the first getInstance call and hands it out
 * through getRequestQueue.
 */
package com.minonor.triviagkmalayalammillionairequizapp.util;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class MlyVolleySingleton {

    private static MlyVolleySingleton mInstance;
    private final RequestQueue mRequestQueue;

    private MlyVolleySingleton(Context context) {

        // The application context keeps the queue from holding on to whichever activity passed
        // itself in.
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized MlyVolleySingleton getInstance(Context context) {

        // Later calls ignore their context argument.
        if (mInstance == null)
            mInstance = new MlyVolleySingleton(context);
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }
}

/*
 * Lazily creates one Volley request queue from the application context on the first call and
 * returns that same queue on every later call.
 */
package com.britetra.oujo.network

import android.content.Context
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley

class AppRequestQueue {
    companion object {
        private var queue: RequestQueue? = null
        fun get(context: Context): RequestQueue {
            if (queue == null) {
                queue = Volley.newRequestQueue(context.applicationContext)
            }
            return queue!!
        }
    }
}

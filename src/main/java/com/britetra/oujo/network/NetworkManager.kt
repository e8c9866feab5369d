/*
 * Reports whether the device currently has a connected active network, asking the system
 * connectivity service.
 */
package com.britetra.oujo.network

import android.content.Context
import android.net.ConnectivityManager
import androidx.core.content.ContextCompat

object NetworkManager {

    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = ContextCompat.getSystemService(context, ConnectivityManager::class.java)
        val activeNetworkInfo = connectivityManager?.activeNetworkInfo
        // False when the service or the active network info is unavailable.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }
}

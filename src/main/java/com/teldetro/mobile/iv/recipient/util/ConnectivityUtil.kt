/*
 * Answers whether the device has a connected network using ConnectivityManager's NetworkInfo data;
 * isConnected simply delegates to hasActiveOrAvailableNetwork.
 */
package com.teldetro.mobile.iv.recipient.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

object ConnectivityUtil {

    fun isAnyNetworkConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var isConnected = false
        // Stops at the first CONNECTED entry; an empty network list yields false.
        for (info in cm.allNetworkInfo) {
            if (info.state == NetworkInfo.State.CONNECTED) {
                isConnected = true
                break
            }
        }
        return isConnected
    }

    fun isConnected(context: Context): Boolean {
        return hasActiveOrAvailableNetwork(context)
    }

    fun hasActiveOrAvailableNetwork(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The active network is tried first; if it is absent or disconnected, any connected
        // network still counts.
        return if (cm.activeNetworkInfo?.isConnected != true) {
            cm.allNetworkInfo.find { info -> info.isConnected } != null
        } else {
            true
        }
    }
}

/*
 * View visibility helpers plus a connectivity check, which ViewUtils also exposes for callers that
 * prefer a static-style call.
 */
package com.app.betx365

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View

fun View.hide(){
    // GONE also removes the view from layout, unlike INVISIBLE.
    visibility = View.GONE
}
/**
 * Returns true only when there is an active network whose capabilities include Wi-Fi, cellular,
 * Ethernet or Bluetooth transport. No active network, missing capabilities, or none of these four
 * transports all give false.
 */
fun Context.isInternetAvailable(): Boolean {
    var result = false
    val connectivityManager =
        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    connectivityManager.let {
        it.activeNetwork?.let { network ->
            it.getNetworkCapabilities(network)?.let { networkCapabilities ->
                result = when {
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> true
                    else -> false
                }
            }
        }
    }

    return result
}
fun View.show(){
    visibility = View.VISIBLE
}

object ViewUtils {
    fun isInternetAvailable(context: Context): Boolean = context.isInternetAvailable()
}

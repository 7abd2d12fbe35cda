package com.app.betx365

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Posts the connectivity state to MainActivityState's networkUpdate on every connectivity broadcast.
 */
class NetworkReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        MainActivityState.getNetworkUpdate().postValue(context.isInternetAvailable())
    }
}

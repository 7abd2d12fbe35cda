/*
 * Reacts to connectivity changes for MainActivity, passed in as a Boolean. On reconnect it
 * dismisses the error sheet, clears the WebView cache and, if the shared error flag is set, either
 * steps back in history or reloads the URL that SplashActivity saved under Prefs "key". When
 * offline it only shows a snackbar.
 */
package com.app.betx365

import com.google.android.material.snackbar.Snackbar
import prefs.Prefs

class ConnectionChangeHandler( private val activity: MainActivity): (Boolean) -> Unit {
    override fun invoke(connected: Boolean) {
        when {
            connected -> {
                if(activity.errorBottomSheet.isVisible) activity.errorBottomSheet.dismiss()
                Snackbar.make(activity.binding.header, "Please Wait!!", Snackbar.LENGTH_SHORT).show()
                activity.binding.webView.clearCache(true)
                // The page is recovered only when an error was recorded; otherwise the current
                // page is left as it is.
                if (MainActivityState.isErrorDialogShowing()) {
                    if (activity.binding.webView.canGoBack()) {
                        activity.binding.webView.goBack()
                        MainActivityState.setErrorDialogShowing(false)
                    } else {
                        activity.binding.webView.clearHistory()
                        activity.binding.webView.clearCache(true)
                        activity.binding.webView.removeAllViews()
                        activity.binding.webView.loadUrl(Prefs.readString("key","").toString())
                    }
                }
            }
            else -> {
                Snackbar.make(
                    activity.binding.header,
                    "Please connect to Internet!",
                    Snackbar.LENGTH_SHORT
                ).show()
            }
        }
    }
}

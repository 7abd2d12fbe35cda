/*
 * Lets page JavaScript trigger a retry; interface calls arrive off the main thread, so the
 * callback is posted to the UI thread.
 */
package com.app.betx365

import android.webkit.JavascriptInterface

class JsBridge(private val onJavaScriptCallback: JavaScriptCallback,
               private val activity: MainActivity) {
    @JavascriptInterface
    fun retryFromAndroid() {
        activity.runOnUiThread(Runnable {
            onJavaScriptCallback.onRetryClick()
        })
    }
}

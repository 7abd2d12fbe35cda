/*
 * Shared Robolectric helpers for the tests. They switch the shadow connectivity, run the main
 * looper, and poll for asynchronous conditions. They also read snackbar text and build fake web
 * requests and errors to pass to MainActivity's error handling.
 */
package com.app.betx365

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/** Gives the active network Wi-Fi (online) or no transport at all (offline). */
fun setOnline(online: Boolean) {
    // Replaces the active network's capabilities. Online adds only Wi-Fi, and offline leaves no
    // transport, which isInternetAvailable treats as offline.
    val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
    val capabilities = ShadowNetworkCapabilities.newInstance()
    if (online) shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
    shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
}

fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

/** Lets background coroutines run while the main looper's clock moves on in 100 ms steps. */
fun waitFor(condition: () -> Boolean) {
    // At most 300 tries, about 3 s of real sleep and 30 s of looper time, before the helper fails.
    repeat(300) {
        if (condition()) return
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
    throw AssertionError("condition not met")
}

fun Activity.snackbarText(): String? =
    findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

/**
 * A main-frame GET request with no headers for the given URL.
 */
fun request(url: String): WebResourceRequest = object : WebResourceRequest {
    override fun getUrl(): Uri = Uri.parse(url)
    override fun isForMainFrame() = true
    override fun isRedirect() = false
    override fun hasGesture() = false
    override fun getMethod() = "GET"
    override fun getRequestHeaders(): Map<String, String> = emptyMap()
}

fun webError(description: String): WebResourceError = object : WebResourceError() {
    // The error code is fixed at host lookup, and tests vary only the description, which changes
    // the outcome in MainActivityTest.
    override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
    override fun getDescription(): CharSequence = description
}

package web

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.app.betx365.PageLoadListener
import com.app.betx365.isInternetAvailable

/**
 * Reports page errors and offline navigation to its handler, and finished pages to [pageLoadListener].
 */
class AppWebViewClient(private val pageLoadListener: PageLoadListener) : WebViewClient() {
    private lateinit var handler: WebEventHandler

    fun setHandler(handler: WebEventHandler) {
        this.handler = handler
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        handler.onErrorDetected(view, request, error)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        pageLoadListener.onPageLoaded(url.orEmpty())
    }

    // Offline, the navigation is cancelled and the handler shows its no-internet popup.
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        if (view.context.isInternetAvailable()) return false
        handler.showNoInternetPopup()
        return true
    }
}

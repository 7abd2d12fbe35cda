/*
 * Handler for web load errors, the no-internet popup and a return to the home page.
 */
package web

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView

interface WebEventHandler {
    fun onErrorDetected(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceError?)
    fun showNoInternetPopup()
    fun moveToHomePage()
}

/*
 * Callback for a finished page load; AppWebViewClient passes the finished URL, or an empty string.
 */
package com.app.betx365

interface PageLoadListener {
    fun onPageLoaded(successMessage: String)
}

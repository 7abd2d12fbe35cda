/*
 * Forwards WebView load progress to a ProgressListener.
 */
package com.app.betx365

import android.webkit.WebChromeClient
import android.webkit.WebView

class ProgressChromeClient(private val progressHandler: ProgressListener) : WebChromeClient() {
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        println(">>>>>newProgress $newProgress")
        progressHandler.showProgress(newProgress)
        // Progress 86 to 100 calls hideProgress right after showProgress; progress of 85 or below
        // calls only showProgress.
        if(newProgress>85) progressHandler.hideProgress()
        super.onProgressChanged(view, newProgress)
    }
}

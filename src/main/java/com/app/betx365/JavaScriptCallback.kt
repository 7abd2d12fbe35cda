/*
 * Declares the single callback, onRetryClick, through which implementers receive a retry request.
 */
package com.app.betx365

interface JavaScriptCallback {
    fun onRetryClick()
}

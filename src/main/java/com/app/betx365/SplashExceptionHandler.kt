/*
 * Coroutine exception handler for SplashActivity, registered under the standard
 * CoroutineExceptionHandler key. It logs the message and shows the activity's error sheet as
 * non-cancelable unless the sheet is already visible.
 */
package com.app.betx365

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class SplashExceptionHandler(key:CoroutineContext.Key<*>, private val activity:SplashActivity):AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        println("Caught " + exception.message)
        if(!activity.errorDialog.isVisible) {
            activity.errorDialog.isCancelable = false
            activity.errorDialog.show(activity.supportFragmentManager, "error")
        }
    }

}

/*
 * Callback pair that either shows a progress value or hides the indicator.
 */
package com.app.betx365

interface ProgressListener {
    fun showProgress(progress: Int)
    fun hideProgress()
}

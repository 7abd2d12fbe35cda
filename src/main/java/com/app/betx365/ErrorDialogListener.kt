/*
 * Declares the single callback, onOKClick, for an error dialog's OK button.
 */
package com.app.betx365

interface ErrorDialogListener {
    fun onOKClick()
}

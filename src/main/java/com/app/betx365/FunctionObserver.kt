/*
 * Adapts a Boolean lambda into a LiveData Observer whose equality and hash code come from the
 * wrapped function, so two wrappers around the same lambda compare equal.
 */
package com.app.betx365

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: (Boolean) -> Unit) : Observer<Boolean>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) return false

        return getFunctionDelegate() == other.getFunctionDelegate()
    }
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
    override fun onChanged(value: Boolean) = function(value)
}

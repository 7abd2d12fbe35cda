/*
 * Checks that FunctionObserver equality follows the wrapped function: a new wrapper of the same
 * lambda removes the observer registered through another wrapper, so later values are not
 * delivered. A wrapper of a different lambda is not equal.
 */
package com.app.betx365

import androidx.lifecycle.MutableLiveData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FunctionObserverTest {
    @Test
    fun secondWrapperOfTheSameFunctionRemovesTheFirst() {
        val seen = mutableListOf<Boolean>()
        val function: (Boolean) -> Unit = { seen.add(it) }
        val live = MutableLiveData<Boolean>()
        live.observeForever(FunctionObserver(function))
        live.value = true
        // Only true is recorded, because the false set after this removal reaches no observer.
        live.removeObserver(FunctionObserver(function))
        live.value = false
        assertEquals(listOf(true), seen)
        assertFalse(live.hasObservers())
        assertNotEquals(FunctionObserver(function), FunctionObserver { })
    }
}

/*
 * Checks isInternetAvailable against the active network's transports. A VPN transport alone counts
 * as offline, and adding cellular makes it online. Clearing the active network info makes it
 * offline again.
 */
package com.app.betx365

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class ViewUtilsTest {
    @Test
    fun internetIsAvailableOnlyOverAKnownTransportOfTheActiveNetwork() {
        val app = RuntimeEnvironment.getApplication()
        val manager = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_VPN)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
        assertFalse(app.isInternetAvailable())
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        assertTrue(app.isInternetAvailable())
        // With the active network info cleared, the check reports offline even though the
        // capabilities set earlier still include cellular.
        shadowOf(manager).setActiveNetworkInfo(null)
        assertFalse(app.isInternetAvailable())
    }
}

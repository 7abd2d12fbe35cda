/*
 * Exercises how MainActivity and its ErrorBottomSheet react to connectivity broadcasts and to the
 * sheet's buttons. A connectivity change is simulated by switching the shadow network and sending
 * the connectivity broadcast. The main looper is then idled, so posted LiveData values and
 * fragment transactions are delivered before the assertions.
 */
package com.app.betx365

import android.content.Intent
import android.net.ConnectivityManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import prefs.Prefs

@RunWith(RobolectricTestRunner::class)
class NetworkAndErrorSheetTest {
    private val site = "https://site.example/home"

    @Before
    fun saveStartAddress() {
        // This is the address the reconnect test expects the activity to load again when there is
        // no history to go back to.
        Prefs.writeString("key", site)
        MainActivityState.setErrorDialogShowing(false)
        // Screens of earlier tests stay resumed: only this test's screens observe the new LiveData.
        MainActivityState.setNetworkUpdate(MutableLiveData())
    }

    private fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun MainActivity.connectivityChanges() {
        // NetworkReceiver uses postValue, so the value reaches observers only once the main looper
        // runs.
        sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        idleMain()
    }

    /** Offline: the home button shows the sheet and a failed page of the site shows the offline page. */
    private fun offlineWithErrorShown(): MainActivity {
        // Idling once at the end makes sure the sheet added by home is attached before callers
        // inspect it.
        setOnline(false)
        val main = launch()
        main.binding.home.performClick()
        main.onErrorDetected(main.binding.webView, request("https://site.example/page"), webError("net::ERR_FAILED"))
        idleMain()
        return main
    }

    @Test
    fun disconnectAsksToConnect() {
        setOnline(false)
        val main = launch()
        main.connectivityChanges()
        // A broadcast while offline shows a snackbar asking for a connection.
        assertEquals("Please connect to Internet!", main.snackbarText())
    }

    @Test
    fun reconnectDismissesSheetAndLeavesOfflinePage() {
        val main = offlineWithErrorShown()
        val webView = shadowOf(main.binding.webView)
        assertTrue(main.errorBottomSheet.isVisible)
        webView.setCanGoBack(true)
        // Reconnecting with history hides the sheet, shows a wait snackbar, goes back once off the
        // offline page and clears the dialog flag.
        setOnline(true)
        main.connectivityChanges()
        assertFalse(main.errorBottomSheet.isVisible)
        assertEquals("Please Wait!!", main.snackbarText())
        assertEquals(1, webView.goBackInvocations)
        assertFalse(MainActivityState.isErrorDialogShowing())

        // In the second round there is no history, so reconnecting cannot go back: the count stays
        // at 1 and the start address is loaded again.
        setOnline(false)
        main.onErrorDetected(main.binding.webView, request("https://site.example/page"), webError("net::ERR_FAILED"))
        webView.setCanGoBack(false)
        setOnline(true)
        main.connectivityChanges()
        assertEquals(1, webView.goBackInvocations)
        assertEquals(site, webView.lastLoadedUrl)
    }

    @Test
    fun errorSheetOfflineShowsSettingsAndOkAsksListenerToRetry() {
        val main = offlineWithErrorShown()
        val sheet = main.errorBottomSheet.requireView()
        // Offline the settings row is visible. OK only toasts and keeps the screen open, while
        // settings opens the system settings screen.
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.settingLayout).visibility)
        sheet.findViewById<View>(R.id.ok).performClick()
        assertEquals("Please connect to Internet!", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        sheet.findViewById<View>(R.id.setting).performClick()
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(main).nextStartedActivity.action)
    }

    @Test
    fun errorSheetShownOfflineSurvivesRotationAndOkStillRetries() {
        setOnline(false)
        // The sheet is opened offline, then the activity is recreated. The fragment manager
        // restores the sheet under the tag error, and its OK must still work from the new
        // activity.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().binding.home.performClick()
        idleMain()
        val main = controller.recreate().get()
        idleMain()
        val shown = main.supportFragmentManager.findFragmentByTag("error") as ErrorBottomSheet
        shown.requireView().findViewById<View>(R.id.ok).performClick()
        assertEquals("Please connect to Internet!", ShadowToast.getTextOfLatestToast())
        // Reconnecting then dismisses the restored sheet.
        setOnline(true)
        main.connectivityChanges()
        assertFalse(shown.isVisible)
    }

    @Test
    fun errorSheetOnlineHidesSettingsAndOkClosesSheetAndScreen() {
        setOnline(true)
        val main = launch()
        // Shown while online, the sheet hides the settings row and shows the come-back message,
        // and OK removes the sheet and finishes the screen.
        main.errorBottomSheet.show(main.supportFragmentManager, "error")
        idleMain()
        val sheet = main.errorBottomSheet.requireView()
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.settingLayout).visibility)
        assertEquals("We will come back soon", sheet.findViewById<TextView>(R.id.message).text)
        sheet.findViewById<View>(R.id.ok).performClick()
        idleMain()
        assertFalse(main.errorBottomSheet.isAdded)
        assertTrue(main.isFinishing)
    }
}

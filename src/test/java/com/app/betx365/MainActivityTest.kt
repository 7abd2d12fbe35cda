/*
 * Drives MainActivity through Robolectric with a saved start address and a controllable
 * connection, and checks what the screen does online and offline. Each test launches a fresh
 * activity, then acts on its web view, buttons, JavaScript bridge or web client. It reads the
 * results back from the web view shadow and the latest toast: the loaded URL and the reload and
 * go-back counts. The shared dialog flag and connectivity are reset before each test, because they
 * are read through MainActivityState and the connectivity service, not from the activity instance.
 */
package com.app.betx365

import android.view.KeyEvent
import android.view.View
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
class MainActivityTest {
    private val site = "https://site.example/home"
    private val errorPage = "file:///android_asset/error.html"

    @Before
    fun saveStartAddress() {
        Prefs.writeString("key", site)
        MainActivityState.setErrorDialogShowing(false)
        setOnline(true)
    }

    /**
     * setup() runs create, start and resume, so the web view is configured and the first load
     * issued before the test acts.
     */
    private fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun webViewLoadsSavedAddressAndProgressBarFollowsTheLoad() {
        val main = launch()
        val webView = shadowOf(main.binding.webView)
        assertEquals(site, webView.lastLoadedUrl)
        assertTrue(main.binding.webView.settings.javaScriptEnabled)
        assertTrue(webView.getJavascriptInterface("AndroidInterface") is JsBridge)
        // Progress is driven through the chrome client directly. At 50 the bar is visible and
        // shows 50, and at 86 it is hidden, so the hide threshold lies between 51 and 86.
        webView.webChromeClient.onProgressChanged(main.binding.webView, 50)
        assertEquals(View.VISIBLE, main.binding.linearProgress.visibility)
        assertEquals(50, main.binding.linearProgress.progress)
        webView.webChromeClient.onProgressChanged(main.binding.webView, 86)
        assertEquals(View.GONE, main.binding.linearProgress.visibility)
    }

    @Test
    fun homeRestartsOnlineAndShowsErrorSheetOffline() {
        val main = launch()
        main.binding.home.performClick()
        // Online, home starts a new MainActivity and finishes this one, so it restarts the screen
        // rather than navigating inside the web view.
        assertEquals(MainActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        assertTrue(main.isFinishing)
        setOnline(false)
        // A second instance runs offline. The sheet is added through the fragment manager, so the
        // looper is idled before its visibility is checked.
        val offline = launch()
        offline.binding.home.performClick()
        idleMain()
        assertTrue(offline.errorBottomSheet.isVisible)
        assertFalse(offline.isFinishing)
    }

    @Test
    fun refreshReloadsOnlineAndShowsErrorSheetOffline() {
        val main = launch()
        main.binding.refresh.performClick()
        // Online, refresh reloads once. Offline the count stays at 1, which shows the reload is
        // skipped and the sheet is shown instead.
        assertEquals(1, shadowOf(main.binding.webView).reloadInvocations)
        setOnline(false)
        main.binding.refresh.performClick()
        idleMain()
        assertTrue(main.errorBottomSheet.isVisible)
        assertEquals(1, shadowOf(main.binding.webView).reloadInvocations)
    }

    @Test
    fun webErrorsShowOfflinePageForTheSavedSiteOrWhenOffline() {
        val main = launch()
        val webView = main.binding.webView
        // Each call reloads the site first, so the returned URL is either still the site, meaning
        // the error was ignored, or the offline error page.
        fun failed(url: String, description: String = "net::ERR_FAILED"): String {
            webView.loadUrl(site)
            main.onErrorDetected(webView, request(url), webError(description))
            return shadowOf(webView).lastLoadedUrl
        }
        // Online with a generic failure, errors for an image on the site or a page on another host
        // leave the page alone and set no dialog flag.
        assertEquals(site, failed("https://site.example/logo.png"))
        assertEquals(site, failed("https://other.example/page"))
        assertFalse(MainActivityState.isErrorDialogShowing())
        // An ERR_ADDRESS_UNREACHABLE description, or a generic failure on another page of the
        // site, switches to the offline page and sets the flag.
        assertEquals(errorPage, failed("https://other.example/page", "net::ERR_ADDRESS_UNREACHABLE"))
        assertEquals(errorPage, failed("https://site.example/page"))
        assertTrue(MainActivityState.isErrorDialogShowing())
        // The flag is cleared first, so the final assertion reflects only the offline case, where
        // even another host's failure loads the offline page.
        MainActivityState.setErrorDialogShowing(false)
        setOnline(false)
        assertEquals(errorPage, failed("https://other.example/page"))
        assertTrue(MainActivityState.isErrorDialogShowing())
    }

    @Test
    fun offlinePageRetryGoesBackOnlineAndAsksToConnectOffline() {
        val main = launch()
        // The bundled error page must call the bridge's retryFromAndroid, which is how the page
        // reaches the activity's retry handling.
        assertTrue(main.assets.open("error.html").reader().readText().contains("AndroidInterface.retryFromAndroid()"))
        val webView = shadowOf(main.binding.webView)
        val bridge = webView.getJavascriptInterface("AndroidInterface") as JsBridge
        // With history, retry goes back once while online. Offline, the count stays at 1 and a
        // toast asks for a connection instead.
        webView.setCanGoBack(true)
        bridge.retryFromAndroid()
        idleMain()
        assertEquals(1, webView.goBackInvocations)
        setOnline(false)
        bridge.retryFromAndroid()
        idleMain()
        assertEquals(1, webView.goBackInvocations)
        assertEquals("Please connect to Internet!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun backKeyGoesBackOnlineAsksToConnectOfflineAndClosesWithoutHistory() {
        val main = launch()
        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        val webView = shadowOf(main.binding.webView)
        webView.setCanGoBack(true)
        // Back reports the key as handled. Online with history it goes back once, and offline it
        // only toasts.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back))
        assertEquals(1, webView.goBackInvocations)
        setOnline(false)
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertEquals(1, webView.goBackInvocations)
        assertEquals("Please connect to Internet!", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        // Still offline, but with no history left, back finishes the screen instead of toasting.
        webView.setCanGoBack(false)
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertTrue(main.isFinishing)
    }

    @Test
    fun webClientReportsErrorsLoadedPagesAndOfflineNavigationToMainActivity() {
        val main = launch()
        val webView = main.binding.webView
        val client = shadowOf(webView).webViewClient
        // onPageFinished hides the progress bar, and onReceivedError ends in the same handling as
        // onErrorDetected, loading the offline page for a site page.
        client.onPageFinished(webView, site)
        assertEquals(View.GONE, main.binding.linearProgress.visibility)
        client.onReceivedError(webView, request("https://site.example/page"), webError("net::ERR_FAILED"))
        assertEquals(errorPage, shadowOf(webView).lastLoadedUrl)
        // Returning false lets the web view load the URL while online. Offline, true cancels the
        // load and the sheet appears after idling.
        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://site.example/next")))
        setOnline(false)
        assertTrue(client.shouldOverrideUrlLoading(webView, request("https://site.example/next")))
        idleMain()
        assertTrue(main.errorBottomSheet.isVisible)
    }

    @Test
    fun webViewHistorySurvivesRecreate() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // A history entry pushed before recreate must still be current afterwards, so the test
        // expects the web view state to be saved and restored.
        shadowOf(controller.get().binding.webView).pushEntryToHistory("https://site.example/page2")
        controller.recreate()
        val list = controller.get().binding.webView.copyBackForwardList()
        assertEquals("https://site.example/page2", list.currentItem?.url)
    }
}

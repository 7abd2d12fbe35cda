/*
 * Checks SplashActivity's startup: it animates the logo, saves the configured start address, hands
 * over to MainActivity, and reports failures when App.config is null. The startup work completes
 * asynchronously, so the tests poll with waitFor. App.config is global and is reset after each
 * test.
 */
package com.app.betx365

import android.widget.Button
import android.widget.ImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prefs.Prefs

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    @After
    fun restoreConfig() {
        App.config = Config()
    }

    /** Starts the manifest's launcher activity from the launcher intent, as Android does. */
    private fun launch(): SplashActivity {
        val app = RuntimeEnvironment.getApplication()
        // Resolving the class from the launcher intent makes the test cover the manifest's
        // launcher entry too. A different class would fail once the result is used as
        // SplashActivity.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(intent.component!!.className) as Class<SplashActivity>
        return Robolectric.buildActivity(activityClass, intent).setup().get()
    }

    @Test
    fun launchSavesStartAddressAndOpensMainScreen() {
        setOnline(true)
        val splash = launch()
        assertNotNull(splash.findViewById<ImageView>(R.id.ivLogo).animation)
        waitFor { splash.isFinishing }
        // Both the saved preference and MainActivityState's web URL must equal the default Config
        // address, and a MainActivity started from the splash's intent loads it.
        val address = Config().app
        assertEquals(address, Prefs.readString("key", ""))
        assertEquals(address, MainActivityState.getWebUrl())
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertEquals(address, shadowOf(main.binding.webView).lastLoadedUrl)
    }

    @Test
    fun missingConfigSaysWhyByConnection() {
        App.config = null
        // With no config the snackbar depends on connectivity: a generic failure message online,
        // and a request to connect offline.
        for ((online, message) in listOf(true to "Something went wrong!", false to "Please connect to Internet!")) {
            setOnline(online)
            val splash = launch()
            waitFor { splash.snackbarText() != null }
            assertEquals(message, splash.snackbarText())
        }
    }

    @Test
    fun failureMissedByTheTryShowsErrorSheetWhoseOkRetriesTheLoad() {
        App.config = null
        setOnline(false)
        val splash = launch()
        waitFor { splash.snackbarText() != null }
        // Throwing through exceptionHandler on the main dispatcher stands for a failure outside
        // the load's own try, and the handler is expected to show errorDialog.
        CoroutineScope(Dispatchers.Main + splash.exceptionHandler).launch { throw Error("missed by the try") }
        waitFor { splash.errorDialog.isVisible }
        // Config is set again before OK, so the retried load succeeds and the splash finishes into
        // MainActivity.
        App.config = Config()
        splash.errorDialog.requireView().findViewById<Button>(R.id.ok).performClick()
        waitFor { splash.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
    }
}

/*
 * Hosts a WebView that loads the start URL stored in Prefs under "key", with the activity serving
 * as handler for the web client, chrome client, JavaScript bridge and error bottom sheet.
 * Connectivity changes reach it through the shared networkUpdate LiveData, observed via
 * ConnectionChangeHandler, while a NetworkReceiver is registered only between onResume and
 * onPause. Failed loads pass through onErrorDetected, which may swap in the bundled error.html
 * page. Button, back-key and sheet actions check ViewUtils.isInternetAvailable first, then reload,
 * go back, restart the activity or show the error sheet. onCreate must assign binding, client and
 * errorBottomSheet before setUpUI, because the listeners set up there use them.
 */
package com.app.betx365

import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
import android.view.Window
import android.view.WindowManager
import android.view.autofill.AutofillManager
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import databinding.ActivityMainBinding
import prefs.Prefs
import web.AppWebViewClient
import web.WebEventHandler

class MainActivity : AppCompatActivity(), WebEventHandler, ProgressListener, PageLoadListener,
    ErrorDialogListener, JavaScriptCallback {
    companion object {
        /**
         * Lives in the companion, so it is shared by every instance; onErrorDetected sets it when
         * it loads error.html, and only onDestroy clears it.
         */
        var isErrorDialogShowing = false
        /**
         * Read once, when the companion is first touched, so Prefs.init in App.onCreate must
         * already have run; later writes to "key" are not seen here.
         */
        var webUrl = Prefs.readString("key", "")
        /**
         * Shared across activity instances; each observer is bound to its activity's lifecycle and
         * is dropped when that activity is destroyed.
         */
        var networkUpdate = MutableLiveData<Boolean>()
    }

    lateinit var binding: ActivityMainBinding
    lateinit var errorBottomSheet: ErrorBottomSheet
    private lateinit var networkReceiver: NetworkReceiver
    private var autofillManager: AutofillManager? = null
    private lateinit var cookieManager: CookieManager
    private lateinit var client: AppWebViewClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setStatusBarColor(window, Color.BLACK, false)

        // The client is created here but only attached to the WebView at the end of setUpUI.
        client = AppWebViewClient(this)
        client.setHandler(this)
        cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.setAcceptThirdPartyCookies(binding.webView, true)

        //------error bottomsheet-----
        errorBottomSheet = supportFragmentManager.findFragmentByTag("error") as? ErrorBottomSheet ?: ErrorBottomSheet()
        // Not cancelable by back or an outside tap, so onOKClick is the only place in this class
        // that dismisses it; reusing the fragment found under tag "error" avoids a second sheet
        // after recreation.
        errorBottomSheet.isCancelable = false
        errorBottomSheet.setListner(this)

        //----network-----------
        networkReceiver = NetworkReceiver()
        setUpUI()


    }

    private fun setUpUI() {
        // Ties the observer to this activity's lifecycle, so connection updates stop once it is
        // destroyed.
        networkUpdate.observe(
            this,
            Observer(ConnectionChangeHandler(this))
        )


        // Home restarts the whole activity through refresh(), and the new instance loads the
        // stored start URL again.
        binding.home.setOnClickListener {
            if (ViewUtils.isInternetAvailable(this)) {
                showLoading()
                refresh()


            } else {
                showError()
            }

        }

        // Refresh reloads only the current page and keeps the WebView's back history.
        binding.refresh.setOnClickListener {
            if (ViewUtils.isInternetAvailable(this)) {
                binding.webView.reload()
            } else {
                showError()
            }
        }


        //******-----web setup----*****
        val webView = binding.webView
        webView.apply {
            // On API 26 and above, autofill is turned off for the WebView and all its descendants.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                webView.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
                webView.requestFocus();
            }

            settings.apply {
                setSupportMultipleWindows(false)
                javaScriptEnabled = true
                allowContentAccess = true
                domStorageEnabled = true
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                allowFileAccess = true
                setSupportZoom(true)
                builtInZoomControls = true
                displayZoomControls = false
                savePassword = false
                saveFormData = false
                // Cached copies are used even when stale, so a load may show old content until a
                // network fetch is forced.
                cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK

                setAllowContentAccess(true)
                setAllowFileAccessFromFileURLs(false)
                setAllowUniversalAccessFromFileURLs(false)
                mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                setDomStorageEnabled(true)
                setRenderPriority(WebSettings.RenderPriority.HIGH)

                setGeolocationEnabled(true)

            }
            webChromeClient = ProgressChromeClient(
                this@MainActivity
            )

            // Page JavaScript reaches JsBridge as window.AndroidInterface, and the activity is
            // passed as both constructor arguments.
            addJavascriptInterface(
                JsBridge(
                    this@MainActivity,
                    this@MainActivity
                ), "AndroidInterface"
            )
        }

        // The let block skips only a null value, so any stored string, whatever it holds, is
        // handed to loadUrl.
        Prefs.readString("key", "")?.let {
            webView.loadUrl(it)
        }
        webView.setWebViewClient(client)

    }

    override fun showProgress(progress: Int) {
        // After a page reaches 100, updates are ignored until hideLoading resets progress to 10.
        // For example, a page finishes at 100, hideLoading sets 10, and the next showProgress(35)
        // passes this check again.
        if (binding?.linearProgress?.progress != 100) {
            binding?.let {
                it.linearProgress.visibility = View.VISIBLE
                it.linearProgress.progress = progress
            }

        }
    }

    override fun hideProgress() {
        hideLoading()
    }


    /**
     * The posted cleanup runs later on the WebView's thread, while the restart and finish() happen
     * right away, so the new instance starts with a fresh WebView.
     */
    private fun refresh() {
        binding.webView.post {
            binding.webView.invalidate()
            binding.webView.removeAllViews()
            binding.webView.clearHistory()
        }

        Intent(this, MainActivity::class.java).apply {
            startActivity(this)
            finish()
        }

    }

    private fun showLoading() {
        binding.linearProgress.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        // Setting the value back to 10 is what lets showProgress pass its "not 100" check on the
        // next load.
        binding.linearProgress.progress = 10
        binding.linearProgress.visibility = View.GONE

    }


    private fun showError() {
        // Skips show() while the sheet is already on screen, so repeated taps while offline do not
        // stack sheets.
        if (!errorBottomSheet.isVisible) {
            errorBottomSheet.show(
                supportFragmentManager,
                "error"
            )
        }

    }


    override fun onDestroy() {
        super.onDestroy()
        isErrorDialogShowing = false
    }

    override fun onErrorDetected(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceError?
    ) {
        binding.webView.apply {
            var url = request?.url?.toString()

            // Case-insensitive match; this branch returns without setting isErrorDialogShowing or
            // hiding the progress bar.
            if (errorResponse?.description?.contains(
                    "net::ERR_ADDRESS_UNREACHABLE", true
                ) == true
            ) {
                this.loadUrl("file:///android_asset/error.html")
                return
            }
            // Unlike the check above, these two matches are case-sensitive; either error keeps the
            // URL away from the host check.
            val notTooManyRedirects = errorResponse?.description?.contains("net::ERR_TOO_MANY_REDIRECTS") != true
            val notConnectionAborted = errorResponse?.description?.contains("net::ERR_CONNECTION_ABORTED") != true
            // show the error page for a failed page (not an asset) whose host is part of the saved default url
            if (url != null && url.isNotEmpty() && !url.contains(".webp") && !url.contains(
                    ".png"
                ) && !url.contains(".jpg") && !url.contains(".jpeg") && !url.contains(
                    ".gif"
                ) && !url.contains(".svg") && !url.contains(".css") && !url.contains(
                    ".js"
                ) && !url.contains(".mp4") &&
                url[url.lastIndex].toString() != "/" && notTooManyRedirects && notConnectionAborted
            ) {
                Prefs.readString("key", "")?.let { startUrl ->
                    val host = request?.url?.host ?: "NAN"
                    if (startUrl.contains(host)) {
                        this.loadUrl("file:///android_asset/error.html")
                        isErrorDialogShowing = true
                        hideLoading()
                        return
                    }
                }
            }
            // Reached when no earlier branch returned, such as asset failures or hosts outside the
            // start URL; the page is swapped only when the device is offline.
            if (!ViewUtils.isInternetAvailable(this@MainActivity)) {
                this.loadUrl("file:///android_asset/error.html")
                isErrorDialogShowing = true
            }
            hideLoading()
        }

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                // Goes back only when online. When history exists but the device is offline, it
                // shows a toast and stays put. Without history, it closes the activity. The key is
                // always consumed.
                KeyEvent.KEYCODE_BACK -> {
                    if (binding.webView.canGoBack() && ViewUtils.isInternetAvailable(this)) {
                        binding.webView.goBack()
                    } else if (binding.webView.canGoBack() && !ViewUtils.isInternetAvailable(this@MainActivity)) {
                        Toast.makeText(
                            this@MainActivity,
                            "Please connect to Internet!",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else if (!binding.webView.canGoBack()) {
                        finish()
                    }
                    return true
                }
            }
        }

        return super.onKeyDown(keyCode, event)
    }


    /**
     * Passing true adds SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which gives dark icons; onCreate passes
     * false, which clears the flag so light icons sit on the black bar.
     */
    fun setStatusBarColor(window: Window, color: Int, isDark: Boolean) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
        var flags = window.decorView.systemUiVisibility // get current flag
        flags = if (isDark) {
            flags or SYSTEM_UI_FLAG_LIGHT_STATUS_BAR // add LIGHT_STATUS_BAR to flag
        } else {
            flags and SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv() // remove LIGHT_STATUS_BAR from flag
        }
        window.decorView.systemUiVisibility = flags


    }


    /**
     * The sheet stays open while offline, because it cannot be cancelled and this is its only
     * dismiss path.
     */
    override fun onOKClick() {
        if (ViewUtils.isInternetAvailable(this)) {
            binding.webView.reload()
            errorBottomSheet.dismiss()
        } else {
            Toast.makeText(
                this,
                "Please connect to Internet!",
                Toast.LENGTH_SHORT
            ).show()
        }
    }


    override fun showNoInternetPopup() {
        showError()
    }

    override fun onPageLoaded(successMessage: String) {
        hideLoading()
    }

    override fun moveToHomePage() {
    }

    /**
     * Pairs with the registration in onResume; unregistering a receiver that is not registered
     * throws, so these two calls must stay matched.
     */
    override fun onPause() {
        super.onPause()
        unregisterReceiver(networkReceiver)
    }

    override fun onResume() {
        super.onResume()
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        this.registerReceiver(networkReceiver, filter)
    }

    /**
     * The toast appears whenever either condition fails, including when the device is online but
     * there is no back history.
     */
    override fun onRetryClick() {
        if (binding.webView.canGoBack() && ViewUtils.isInternetAvailable(this)) {
            binding.webView.goBack()
        } else {
            Toast.makeText(
                this,
                "Please connect to Internet!",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Stores the WebView's history in the bundle next to the activity state, and
     * onRestoreInstanceState reads it back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.webView.saveState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        binding.webView.restoreState(savedInstanceState)

    }

}

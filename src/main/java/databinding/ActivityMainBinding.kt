/*
 * Inflates the main screen layout with no parent and looks up its header, home and refresh
 * buttons, progress indicator and web view once, so callers use typed fields; a root that is not a
 * LinearLayout makes the cast in inflate throw.
 */
package databinding

import android.view.LayoutInflater
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import com.app.betx365.R
import com.google.android.material.progressindicator.LinearProgressIndicator

/** View binding for res/layout/activity_main.xml. */
class ActivityMainBinding private constructor(val root: LinearLayout) {
    val header: LinearLayout = root.findViewById(R.id.header)
    val home: Button = root.findViewById(R.id.home)
    val refresh: Button = root.findViewById(R.id.refresh)
    val linearProgress: LinearProgressIndicator = root.findViewById(R.id.linearProgress)
    val webView: WebView = root.findViewById(R.id.webView)

    companion object {
        // The view is not attached, so the caller must set root as its content view.
        fun inflate(inflater: LayoutInflater) =
            ActivityMainBinding(inflater.inflate(R.layout.activity_main, null, false) as LinearLayout)
    }
}

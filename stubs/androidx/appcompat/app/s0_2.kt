// Stand-in: androidx.appcompat.app.s0_2 is not in the served appcompat. This small replacement
// does its one API-26 step: it keeps the WebView and its contents out of autofill.
package androidx.appcompat.app

import android.view.View
import android.webkit.WebView

object s0_2 {
    fun A(webView: WebView) {
        webView.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
    }
}

/*
 * Inflates the splash layout unattached, casting its root to FrameLayout, and looks up the logo
 * ImageView once so callers can animate it.
 */
package databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import com.app.betx365.R

/** View binding for res/layout/activity_splash.xml. */
class ActivitySplashBinding private constructor(val root: FrameLayout) {
    val ivLogo: ImageView = root.findViewById(R.id.ivLogo)

    companion object {
        fun inflate(inflater: LayoutInflater) =
            ActivitySplashBinding(inflater.inflate(R.layout.activity_splash, null, false) as FrameLayout)
    }
}

/*
 * Inflates the error sheet layout unattached and looks up the message text, the settings row with
 * its button, and the OK button once; the cast in inflate throws if the layout root is not a
 * LinearLayout.
 */
package databinding

import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.app.betx365.R

/** View binding for res/layout/error_bottom_sheet.xml. */
class ErrorBottomSheetBinding private constructor(val root: LinearLayout) {
    val message: TextView = root.findViewById(R.id.message)
    val settingLayout: LinearLayout = root.findViewById(R.id.settingLayout)
    val setting: Button = root.findViewById(R.id.setting)
    val ok: Button = root.findViewById(R.id.ok)

    companion object {
        fun inflate(inflater: LayoutInflater) =
            ErrorBottomSheetBinding(inflater.inflate(R.layout.error_bottom_sheet, null, false) as LinearLayout)
    }
}

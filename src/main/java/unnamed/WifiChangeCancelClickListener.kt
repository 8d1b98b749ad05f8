package unnamed

import android.view.View
import com.rennonix.ga.client.widget.summer.dialog.SummerAlertDialogFragment

class WifiChangeCancelClickListener(private val dialog: SummerAlertDialogFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}

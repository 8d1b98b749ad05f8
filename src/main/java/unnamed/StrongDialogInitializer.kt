package unnamed

import android.support.v7.app.AlertDialog
import com.rennonix.ga.client.common.app.BaseActivity

/** The strong alert of a screen: a dialog that only its button closes. */
class StrongDialogInitializer(private val activity: BaseActivity) : () -> AlertDialog {
    override fun invoke(): AlertDialog = AlertDialog.Builder(activity).create()
}

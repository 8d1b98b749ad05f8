package unnamed

import com.dorratro.tt.dialog.NoRealNameAlertDialog
import com.rennonix.ga.client.common.app.BaseActivity

/** Verify now: by the user's phone. */
class NoRealNameAlertCallback(private val activity: BaseActivity, private val dialog: NoRealNameAlertDialog)
    : NoRealNameAlertDialog.Callback {

    override fun onConfirm() {
        dialog.dismiss()
        activity.verifyByPhone(activity.realNameViewModel.myInfo.phone)
    }

    override fun onCancel() {
        dialog.dismiss()
    }
}

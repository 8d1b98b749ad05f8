package unnamed

import android.text.Editable
import com.rennonix.ga.client.user.info.ModifySigntureActivity

/** Counts the signature's characters; "save" is enabled for a changed one. */
class SignatureTextWatcher(private val activity: ModifySigntureActivity) : AfterTextChangedWatcher() {
    override fun afterTextChanged(s: Editable) {
        activity.countText.text = "${s.length}/${UserInfoModifyManager.MAX_SIGNATURE}"
        activity.titleBar.setRightMenuEnabled(s.toString() != ServiceLocator.getUserService().getMyInfo()?.signature)
    }
}

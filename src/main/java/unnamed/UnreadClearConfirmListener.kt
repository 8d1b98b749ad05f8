package unnamed

import android.content.DialogInterface
import com.rennonix.ga.client.message.MessageMainFragment

/** The "ignore unread" alert's confirm: every unread message of the user's sessions is ignored. */
class UnreadClearConfirmListener(private val fragment: MessageMainFragment) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        ManagerProxy.getImManager().clearAllUnread(PhaseCallback { result, message, _ -> ErrorHandler.handle(fragment.activity, result, message) })
    }
}

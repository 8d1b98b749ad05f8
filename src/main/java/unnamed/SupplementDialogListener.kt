package unnamed

import android.arch.lifecycle.LifecycleOwner
import com.rennonix.ga.client.guild.overview.CheckInOverViewFragment

/** A make-up confirmed: the user makes up the last missed day. */
class SupplementDialogListener(private val fragment: CheckInOverViewFragment, private val owner: LifecycleOwner) : SupplementDialogCallback {
    override fun onSupplementConfirmed(guildId: Long) =
            ServiceLocator.getGuildManager().supplementCheckIn(guildId, CheckInRequestCallback(fragment, owner))
}

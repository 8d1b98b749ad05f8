package unnamed

import com.rennonix.ga.client.channel.home.EntertainmentTabFragment

/** The page the tab shows is remembered, so that the tab shows it again when it comes back. */
class TabSwitchConsumer(private val fragment: EntertainmentTabFragment) : (Int) -> Unit {
    override fun invoke(position: Int) {
        EntertainmentTabFragment.setSelectedUid(position)
    }
}

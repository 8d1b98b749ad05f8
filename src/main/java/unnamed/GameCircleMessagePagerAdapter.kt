package unnamed

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.rennonix.ga.R
import com.rennonix.ga.client.gamecircles.notice.GameCircleMessageActivity
import com.rennonix.ga.client.gamecircles.notice.GameCircleTopicMessageFragment
import com.rennonix.ga.client.gamecircles.notice.SimpleOfficialMessageFragment

/** The message centre's pages: the official account's messages, then the topic messages. */
class GameCircleMessagePagerAdapter(private val context: Context, manager: FragmentManager,
                                    activity: GameCircleMessageActivity) : FragmentPagerAdapter(manager) {

    private var current: Fragment? = null

    fun getCurrentFragment(): Fragment? = current

    override fun getCount() = 2

    override fun getItem(position: Int): Fragment =
            if (position == 0) SimpleOfficialMessageFragment.newInstance(OFFICIAL_ACCOUNT) else GameCircleTopicMessageFragment.newInstance()

    override fun getPageTitle(position: Int): CharSequence =
            context.getString(if (position == 0) R.string.game_circle_official_message else R.string.game_circle_topic_message)

    override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
        super.setPrimaryItem(container, position, item)
        current = item as Fragment
    }

    /** The tab of a page: its title and its red point. */
    fun getTabView(position: Int): View = LayoutInflater.from(context).inflate(R.layout.game_circle_message_tab, null).apply {
        findViewById<TextView>(R.id.tv_name).text = getPageTitle(position)
    }

    companion object {
        /** The official account of the game circles. */
        const val OFFICIAL_ACCOUNT = "gamecircle"
    }
}

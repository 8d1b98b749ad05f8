package unnamed

import com.rennonix.ga.base.util.Log
import com.rennonix.ga.client.home.HomeActivity
import com.rennonix.ga.client.message.MessageMainFragment

/** The voice bar of the home screen came or went: the messages tab lays its pages out again in the space left. */
class VoiceStatusBarListener(private val fragment: MessageMainFragment) : HomeActivity.OnVoiceStatusBarChangedListener {

    override fun onVoiceStatusBarChanged(shown: Boolean) {
        Log.d(MessageMainFragment.getLogTag(fragment), "voice bar shown %b", shown)
        MessageMainFragment.getViewPager(fragment)?.requestLayout()
    }
}

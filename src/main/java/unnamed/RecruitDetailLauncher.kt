package unnamed

import android.support.v4.app.FragmentActivity
import com.rennonix.ga.R
import com.rennonix.ga.base.util.Log
import com.rennonix.ga.model.gamecircle.GuildRecruitDetailInfo

/** Opens a guild recruit's detail page, from which the user asks to join the guild. */
object RecruitDetailLauncher {

    /** The recruit detail page is not in this program: the user is told so. */
    @JvmStatic
    fun show(activity: FragmentActivity, info: GuildRecruitDetailInfo) {
        Log.i("RecruitDetailLauncher", "recruit %d of guild %d", info.mRecruitId, info.mGuildId)
        KeyboardUtil.toastRes(activity, R.string.discover_not_available)
    }
}

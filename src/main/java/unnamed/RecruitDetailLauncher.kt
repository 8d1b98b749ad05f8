package unnamed

import android.support.v4.app.FragmentActivity
import com.rennonix.ga.model.gamecircle.GuildRecruitDetailInfo

/** Opens a guild recruit's detail page, from which the user asks to join the guild. */
object RecruitDetailLauncher {

    /** The recruit detail page is not in this program: the user is told so. */
    @JvmStatic
    fun show(activity: FragmentActivity, info: GuildRecruitDetailInfo) =
            MainPageNavigator.notInProgram(activity, "recruit ${info.mRecruitId} of guild ${info.mGuildId}")
}

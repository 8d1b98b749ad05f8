package unnamed

import com.rennonix.ga.base.util.ResourceHelper
import com.rennonix.ga.client.guild.game.GameManageAddFragment

class HintGuideClickListener(fragment: GameManageAddFragment, prefs: ResourceHelper.PreferencesProxy, time: Int) : HintCountListener(prefs, time)

package unnamed

import android.arch.lifecycle.LifecycleOwner
import com.rennonix.ga.client.guild.game.GameManageAddFragment

class GameSearchCallback(fragment: GameManageAddFragment, owner: LifecycleOwner) : HotGamesCallback(fragment, owner)

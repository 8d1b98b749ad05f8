package unnamed

import android.arch.lifecycle.LifecycleOwner
import com.rennonix.ga.client.guild.game.GuildGameModifyFragment
import com.rennonix.ga.client.widget.base.dialog.EditTextDialogFragment
import com.rennonix.ga.model.game.Game

class SaveGameCallback(fragment: GuildGameModifyFragment, owner: LifecycleOwner, dialog: EditTextDialogFragment, game: Game)
    : UseCustomUrlCallback(fragment, owner)

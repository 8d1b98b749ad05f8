package unnamed

import android.content.DialogInterface
import com.rennonix.ga.base.util.ResourceHelper

/** A hint about adding games was answered: it counts as shown once more (it stops after three times). */
open class HintCountListener(private val prefs: ResourceHelper.PreferencesProxy, private val time: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) = prefs.putInt("hintAddGuildGameTime", time + 1)
}

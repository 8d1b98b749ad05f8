package unnamed

import android.view.View
import com.rennonix.ga.client.guild.game.GameManageAddFragment

class ClearSearchClickListener(private val fragment: GameManageAddFragment) : View.OnClickListener {
    override fun onClick(v: View) = fragment.searchEditText.setText("")
}

package unnamed

import android.content.Intent
import android.view.View
import com.rennonix.ga.client.discover.DiscoverFragment
import com.rennonix.ga.client.user.gamecircles.GameCircleActivity

/** The discover page's game-circle entrance: opens the game circles. */
class GameCircleClickListener(private val fragment: DiscoverFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.startActivity(Intent(fragment.getNonNullContext(), GameCircleActivity::class.java))
    }
}

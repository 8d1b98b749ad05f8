package unnamed

import android.content.Intent
import android.view.View
import com.rennonix.ga.client.discover.DiscoverFragment
import com.rennonix.ga.client.user.gamecircles.GameCircleSearchActivity

/** The discover page's search box: opens the search of games and game circles. */
class GameSearchClickListener(private val fragment: DiscoverFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.startActivity(Intent(fragment.getNonNullContext(), GameCircleSearchActivity::class.java))
    }
}

package unnamed

import android.content.Intent
import android.net.Uri
import android.view.View
import com.rennonix.ga.client.discover.DiscoverFragment

/** The discover page's game-centre entrance: opens the game centre's page the server names. */
class GameCenterClickListener(private val fragment: DiscoverFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val url = ServiceLocator.getDiscoverManager().getGameCenterUrl()
        if (url.isNotEmpty()) fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}

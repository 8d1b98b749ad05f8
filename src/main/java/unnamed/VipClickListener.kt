package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View

/** The VIP entrance: opens the VIP zone's page the server names. */
class VipClickListener(private val context: Context) : View.OnClickListener {
    override fun onClick(v: View) {
        val url = ServiceLocator.getDiscoverManager().getDiscoverItemDetail(1).url
        if (url.isNotEmpty()) context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}

package unnamed

import android.content.Context
import android.net.ConnectivityManager

/** The connection to the server: remembers why it was closed on the user (kicked, auto-login failed). */
class NetworkManager {

    var kickedInfo: String? = null

    var autoLoginFailInfo: AutoLoginFailInfo? = null

    /** The network the device is on now. */
    fun getNetworkState(): NetworkType {
        val info = (ManagerProxy.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        return when {
            info == null || !info.isConnected -> NetworkType.NONE
            info.type == ConnectivityManager.TYPE_WIFI -> NetworkType.WIFI
            else -> NetworkType.MOBILE
        }
    }
}

package unnamed

import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import com.rennonix.ga.base.util.Log
import com.rennonix.ga.client.channel.blinddate.success.BlindDateSuccessManagerPrepareClosure

/**
 * Follows the blind-date room's state, which the room broadcasts ("blind_date_state_change"), through the
 * receiver it registers when the program starts: the state and its extras, for the success show.
 */
class BlindDateSuccessManager {

    var state = -1
        private set

    var stateBundle: Bundle? = null
        private set

    init {
        ManagerProxy.getApplication().registerReceiver(BlindDateSuccessManagerPrepareClosure(this), IntentFilter("blind_date_state_change"))
    }

    fun handleStateChange(context: Context, state: Int, bundle: Bundle?) {
        Log.i("BlindDateSuccessManager", "state %d", state)
        this.state = state
        stateBundle = bundle
    }
}

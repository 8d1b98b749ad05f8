package com.rennonix.ga.client.channel.blinddate.success

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.rennonix.ga.base.util.Log
import unnamed.BlindDateSuccessManager

class BlindDateSuccessManagerPrepareClosure(manager: BlindDateSuccessManager) : BroadcastReceiver() {

    private val manager: BlindDateSuccessManager = manager

    override fun onReceive(context: Context, intent:Intent?) {

        if (intent == null) {
            return
        }

        // Only this action is handled; null intents and other broadcasts are ignored.
        if ("blind_date_state_change".equals(intent.action)) {
            Log.i("BlindDateSuccessManager", "state change:${intent}")
            // Passes -1 when the state extra is absent; the bundle may be null.
            val state = intent.getIntExtra("blind_date_state", -1)
            val bundle = intent.getBundleExtra("blind_date_bundle")
            manager.handleStateChange(context, state, bundle)
        }
    }

}

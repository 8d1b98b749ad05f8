package com.rennonix.ga.client.common.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.rennonix.ga.base.util.Log

class BaseActivityInitAnonymousClosure internal constructor(private val activity: BaseActivity) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        // Only the finish action closes the activity. Null intents and activities already
        // finishing are skipped.
        if (intent != null && "com.rennonix.ga.ACTION.finish".equals(intent.action) && !activity.isFinishing) {
            Log.i(activity.tag, "finish self")
            activity.finish()
        }
    }
}

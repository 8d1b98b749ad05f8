package com.rennonix.ga.client.user.signup

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.provider.Telephony

/** Reads the verification code (six digits) from an SMS that arrives. */
class SMSReceiver : BroadcastReceiver() {

    interface Listener {
        fun onCodeReceived(code: String)
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun onReceive(context: Context, intent: Intent) {
        val body = Telephony.Sms.Intents.getMessagesFromIntent(intent)?.joinToString("") { it.messageBody.orEmpty() } ?: return
        Regex("\\d{6}").find(body)?.let { listener?.onCodeReceived(it.value) }
    }
}

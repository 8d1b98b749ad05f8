package com.rennonix.ga.client.chatting.av.room

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.rennonix.ga.R
import com.rennonix.ga.client.common.app.BaseFragment
import unnamed.ManagerProxy

/** The bar on top of every screen while the user is in a voice channel. */
class VoiceRoomStatusBarFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            TextView(inflater.context).apply { id = R.id.voice_room_status_text }

    override fun onResume() {
        super.onResume()
        view?.findViewById<TextView>(R.id.voice_room_status_text)?.text =
                getString(R.string.voice_room_status, ManagerProxy.getChannelManager().currentChannelId)
    }

    companion object {
        @JvmStatic
        fun newInstance(): Fragment = VoiceRoomStatusBarFragment()
    }
}

package com.rennonix.ga.client.channel.live

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.rennonix.ga.R
import com.rennonix.ga.client.common.app.BaseFragment
import com.rennonix.ga.client.picture.PictureActivity
import unnamed.CameraHelper
import unnamed.KeyboardUtil
import unnamed.ManagerProxy
import unnamed.PhaseCallback
import unnamed.isAlive

/**
 * The live room of the channel the user is in, in its plainest form: its name, and the buttons that send
 * pictures of the gallery or a camera photo (the activity sends what they give back).
 */
class LiveRoomFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_live_room, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.live_room_send_picture).setOnClickListener {
            requireActivity().startActivityForResult(Intent(activity, PictureActivity::class.java)
                    .putExtra(PictureActivity.EXTRA_MULTIPLE_CHOICE, true), REQUEST_PICTURE)
        }
        view.findViewById<View>(R.id.live_room_take_photo).setOnClickListener { CameraHelper.openCamera(requireActivity(), REQUEST_CAMERA) }
        val channelManager = ManagerProxy.getChannelManager()
        channelManager.requestChannelDetailInfo(channelManager.currentChannelId, PhaseCallback { result, _, _ ->
            if (result == 0 && isAlive()) {
                view.findViewById<TextView>(R.id.live_room_name).text = channelManager.getChannelInfo(channelManager.currentChannelId).name
            }
        })
    }

    /** A touch outside the keyboard closes it; the touch goes on. */
    fun consumeTouchEvent(ev: MotionEvent): Boolean {
        KeyboardUtil.hideKeyboard(activity)
        return false
    }

    fun handleBackPress() {
        KeyboardUtil.hideKeyboard(activity)
    }

    companion object {
        const val REQUEST_PICTURE = 0
        const val REQUEST_CAMERA = 10
    }
}

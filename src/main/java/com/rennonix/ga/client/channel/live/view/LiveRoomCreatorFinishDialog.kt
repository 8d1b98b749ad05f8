package com.rennonix.ga.client.channel.live.view

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.app.AlertDialog
import com.rennonix.ga.R

/** Tells the creator of a live room that the room has finished. */
class LiveRoomCreatorFinishDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            AlertDialog.Builder(requireContext())
                    .setMessage(R.string.live_room_finished_tip)
                    .setPositiveButton(R.string.ok, null)
                    .create()
}

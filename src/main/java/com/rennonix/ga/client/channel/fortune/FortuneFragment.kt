package com.rennonix.ga.client.channel.fortune

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.rennonix.ga.R
import com.rennonix.ga.client.channel.fortune.console.FortuneConsole
import com.rennonix.ga.client.channel.fortune.question.QuestionRecordDialog
import com.rennonix.ga.client.channel.fortune.question.QuestionWinnerDialog
import com.rennonix.ga.client.channel.fortune.view.FortuneMicView
import com.rennonix.ga.client.common.app.BaseFragment
import com.rennonix.ga.model.trivia.ChannelTriviaGameInfo
import com.rennonix.ga.model.trivia.PhaseEntryInfo
import com.rennonix.ga.plugin.channel.ChannelInfo
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ChannelJoiner
import unnamed.ChannelManager
import unnamed.EventBusHelper
import unnamed.FortuneDialog
import unnamed.KeyboardUtil
import unnamed.ManagerProxy
import unnamed.PhaseCallback
import unnamed.TriviaPhaseEvent

/**
 * The trivia room (argument "channelidtype", the channel's id): its mic seats, where a tap on an open
 * empty seat lists the members to take on it, and, for its host (the channel's owner), the console that
 * moves the game on. Each step of the game brings up the question dialog, its end the user's result.
 */
@Suppress("UNCHECKED_CAST")
class FortuneFragment : BaseFragment() {

    private var channelId = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fortune_fragment, container, false)

    /** Enters the room once; its view is made again when the member list goes back. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        channelId = arguments?.getInt("channelidtype", 0) ?: 0
        ChannelJoiner.join(requireActivity(), channelId, 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ManagerProxy.getChannelManager().requestChannelDetailInfo(channelId, PhaseCallback { result, _, data ->
            if (result == 0) this.view?.findViewById<TextView>(R.id.fortune_channel_name)?.text = (data as ChannelInfo).name
        })
        if (ManagerProxy.getChannelPermission().isOwner(ManagerProxy.getAccountManager().myUid)) {
            FortuneConsole.loadPhaseEntryList(channelId, PhaseCallback { result, message, data ->
                val console = this.view?.findViewById<FortuneConsole>(R.id.fortune_console) ?: return@PhaseCallback
                if (result != 0) return@PhaseCallback KeyboardUtil.toast(context, message)
                val (game, phases) = data as Pair<ChannelTriviaGameInfo, List<PhaseEntryInfo>>
                console.visibility = View.VISIBLE
                console.initPhase(game, phases, channelId, PhaseCallback { forwarded, why, phaseIdx ->
                    if (forwarded != 0) KeyboardUtil.toast(context, why)
                    else if (phaseIdx as Int <= phases.size + 1) console.changePhase(phaseIdx)
                }, PhaseCallback { shown, why, _ -> if (shown == 0) console.revealAnswer() else KeyboardUtil.toast(context, why) })
            })
        }
    }

    override fun onStart() {
        super.onStart()
        EventBusHelper.register(this)
    }

    override fun onResume() {
        super.onResume()
        bindMics()
    }

    override fun onStop() {
        super.onStop()
        EventBusHelper.unregister(this)
    }

    private fun bindMics() {
        val seats = view?.findViewById<LinearLayout>(R.id.fortune_mic_seats) ?: return
        seats.removeAllViews()
        for (mic in ManagerProxy.getChannelManager().getMicSpaces()) {
            val seat = layoutInflater.inflate(R.layout.fortune_mic_seat, seats, false) as FortuneMicView
            seat.bindMic(requireContext(), mic, true)
            if (mic.channelUser == null && mic.micState != ChannelManager.MIC_CLOSED) seat.setOnClickListener { openMemberList(mic.micId) }
            seats.addView(seat)
        }
    }

    private fun openMemberList(micId: Int) {
        val list = FortuneMemberListFragment().apply { arguments = Bundle().apply { putInt("mic_id", micId) } }
        requireFragmentManager().beginTransaction().replace(R.id.display_fragment_container, list).addToBackStack(null).commit()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTriviaPhaseEvent(event: TriviaPhaseEvent) {
        val manager = fragmentManager ?: return
        if (event.channelId != channelId) return
        val trivia = ManagerProxy.getTriviaManager()
        when (event.kind) {
            TriviaPhaseEvent.QUESTION, TriviaPhaseEvent.SOLUTION -> {
                (manager.findFragmentByTag(QUESTION_TAG) as? DialogFragment)?.dismissAllowingStateLoss()
                FortuneDialog().show(manager, QUESTION_TAG)
            }
            TriviaPhaseEvent.END -> if (trivia.isPlayer()) {
                val award = trivia.getMyAward()
                if (award > 0) QuestionWinnerDialog().apply { setAmount(award) }.show(manager, "winner")
                else QuestionRecordDialog().apply { setCount(trivia.getMyCorrectCount()) }.show(manager, "record")
            }
            TriviaPhaseEvent.CLOSED -> activity?.finish()
        }
    }

    companion object {
        private const val QUESTION_TAG = "fortune_question"
    }
}

package com.rennonix.ga.client.channel.fortune

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView

import com.rennonix.ga.R
import com.rennonix.ga.base.events.EventCenter
import com.rennonix.ga.base.util.Log
import com.rennonix.ga.client.chatting.util.ChattingEditText
import com.rennonix.ga.client.common.app.toolbar.fragment.TextTitleBarFragment
import com.rennonix.ga.service.channel.IChannelEvent.PersonalChannelPermission

import unnamed.AdminCommitClickListener
import unnamed.AdminCommitSuperClickListener
import unnamed.AdminEditClickListener
import unnamed.AdminEditTextWatcher
import unnamed.ChannelExtendInfoCallback
import unnamed.ChannelMemberAdapter
import unnamed.ManagerProxy
import unnamed.MemberClickListener
import unnamed.MemberLongClickListener
import unnamed.PersonalChannelPermissionHandler
import unnamed.StatusBarCompat
import unnamed.TakeUserCallback
import unnamed.TitleBar
import unnamed.TitleBarHost
import unnamed.UserUtil

class FortuneMemberListFragment : TextTitleBarFragment() {

    /**
     * Stays -1 when the launching intent has no "channelidtype" extra.
     */
    var channelId: Int = 0
        private set

    private var micId: Int = 0
    lateinit var channelMemberAdapter: ChannelMemberAdapter
    lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var methodManager: InputMethodManager

    private val tag = FortuneMemberListFragment::class.java.simpleName

    /**
     * Created with the fragment and holds a reference to it; registered in onResumeVisible.
     */
    private val personalChannelPermissionHandler: PersonalChannelPermission = PersonalChannelPermissionHandler(this)


    override fun setupTitleBar(titleBar: TitleBarHost) {

        // The host must actually be a TitleBar, or this cast throws ClassCastException.
        setupTitleBar(titleBar as TitleBar)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        methodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read from the activity's intent, not from the fragment arguments.
        channelId = requireActivity().intent.getIntExtra("channelidtype", -1)
    }

    private fun setupTitleBar(titleBar: TitleBar) {
        titleBar.titleRes = R.string.create_fortune_member_list
        titleBar.titleColorRes = R.color.common_color_white_alpha_255
        titleBar.leftIconRes = R.drawable.back_icon_white
        titleBar.backgroundRes = R.color.actionbar_background_color
        titleBar.rightTextColorRes = R.color.actionbar_background_color
        titleBar.hideDivider()
        if (StatusBarCompat.canUseCustomStatusBar()) {
            // With the custom status bar, content draws beneath it, so the title bar is pushed
            // down by the status bar height.
            titleBar.setPaddingTop(StatusBarCompat.getStatusBarHeight(activity))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.entertainment_member_list_fragment, container, false)

        root.setOnTouchListener(MemberListTouchListener(this))

        return root
    }

    override fun isEventSource(): Boolean {
        return true
    }

    class MemberListTouchListener(private val fragment: FortuneMemberListFragment) : View.OnTouchListener {

        override fun onTouch(v: View, event: MotionEvent): Boolean {

            if (event.action == MotionEvent.ACTION_UP) {
                fragment.hideSoftKeyboard()
            }
            // Returns false so the touch is not consumed; the keyboard is only hidden on
            // ACTION_UP.
            return false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        linearLayoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.fortune_member_list).visibility = View.GONE

        requireView().findViewById<RecyclerView>(R.id.fortune_member_list).layoutManager= linearLayoutManager

        // Falls back to 1 when arguments are null or lack "mic_id".
        micId = arguments?.getInt("mic_id", 1) ?: 1

        channelMemberAdapter = ChannelMemberAdapter(requireContext())

        channelMemberAdapter.setOnMemberClickListener(MemberClickListener(this))
        // 仅房主和超级管理员可长按
        if (ManagerProxy.getChannelPermission().isOwner(ManagerProxy.getAccountManager().myUid)
                || ManagerProxy.getChannelPermission().isSuperAdmin(ManagerProxy.getAccountManager().myUid)) {
            channelMemberAdapter.setOnMemberLongClickListener(MemberLongClickListener(this))
        }

        requireView().findViewById<RecyclerView>(R.id.fortune_member_list).adapter = channelMemberAdapter

        refreshChannelInfo()
        // Runs after the adapter and list are set up, since it looks up views through
        // requireView().
        setupAdminViews()
    }

    override fun onResumeVisible() {
        super.onResumeVisible()
        EventCenter.addHandlerWithSource(this, personalChannelPermissionHandler)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    fun refreshChannelInfo() {
        ManagerProxy.getChannelManager().requestChannelExtendInfo(2, ChannelExtendInfoCallback(this, this))
    }

    private fun setupAdminViews() {
        // The admin input row is shown only to the owner or a super admin. The listeners below are
        // attached either way.
        if (ManagerProxy.getChannelPermission().isOwner(ManagerProxy.getAccountManager().myUid)
                || ManagerProxy.getChannelPermission().isSuperAdmin(ManagerProxy.getAccountManager().myUid)) {
            requireView().findViewById<LinearLayout>(R.id.fortune_member_set_admin_layout).visibility = View.VISIBLE

        } else {
            requireView().findViewById<LinearLayout>(R.id.fortune_member_set_admin_layout).visibility = View.GONE
        }

        requireView().findViewById<ChattingEditText>(R.id.fortune_member_set_admin_edit_message).setOnClickListener(AdminEditClickListener(this))
        requireView().findViewById<ChattingEditText>(R.id.fortune_member_set_admin_edit_message).addTextChangedListener(AdminEditTextWatcher(this))
        requireView().findViewById<TextView>(R.id.fortune_member_set_admin_commit).setOnClickListener(AdminCommitClickListener(this))
        requireView().findViewById<TextView>(R.id.fortune_member_set_admin_commit_super).setOnClickListener(AdminCommitSuperClickListener(this))
    }

    private fun hideSoftKeyboard() {
        // Flags 0: hides regardless of how the keyboard was shown, including SHOW_FORCED.
        methodManager.hideSoftInputFromWindow(requireView().findViewById<ChattingEditText>(R.id.fortune_member_set_admin_edit_message).windowToken, 0)
    }

    /**
     * position must be a valid adapter index. The checks run in order and each one logs and
     * returns. A member who already holds a mic space is skipped first. Next, a channelId with no
     * loaded channel info stops the request. Last, the caller cannot move themself onto a mic.
     */
    internal fun requestUserOnMic(position: Int) {
        val info = channelMemberAdapter.getItem(position)

        val micSpace = ManagerProxy.getChannelManager().getMicSpace(info.member.account)
        if (null != micSpace) {
            Log.d(tag, "getSbOnMic sb is already onMic sbAccount=" + info.member.account + ",micId=" + micId)
            return
        }

        val channelInfo = ManagerProxy.getChannelManager().getChannelInfo(channelId)
        if (null == channelInfo) {
            Log.d(tag, "getSbOnMic channelInfo is null ")
            return
        }

        if (UserUtil.isSelf(info.member.uid.toLong())) {
            Log.d(tag, "getSbOnMic you can not get yourself on mic")
            return
        }

        Log.d(tag, "getSbOnMic sb=" + info.member.account + ",nickName=" + info.member.nickName + ",micId=" + micId)
        // micId comes from the "mic_id" argument, default 1.
        ManagerProxy.getChannelManager().requestTakeUser2Mic(channelId, info.member.uid, micId, TakeUserCallback(this, info, activity))
    }


    internal fun showSoftKeyboard() {
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, as the touch listener
        // does on ACTION_UP.
        methodManager.showSoftInput(requireView().findViewById<ChattingEditText>(R.id.fortune_member_set_admin_edit_message), InputMethodManager.SHOW_FORCED)
    }

}

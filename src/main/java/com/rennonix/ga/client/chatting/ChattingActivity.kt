package com.rennonix.ga.client.chatting

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.rennonix.ga.base.util.GsonUtil
import com.rennonix.ga.R
import com.rennonix.ga.client.common.app.BaseActivity
import unnamed.ManagerProxy
import unnamed.PushpinListener
import unnamed.TitleBarListener
import unnamed.UserInfo

/**
 * The chat with the account in [EXTRA_ACCOUNT] (its name, if known, in [EXTRA_TARGET_NICK]): its title bar and the
 * pushpin bar, which the title bar's broadcast button opens; the card of a friend match with them, if any.
 */
class ChattingActivity : BaseActivity(), TitleBarListener, PushpinListener {

    private lateinit var pushpinContainer: View

    override fun onActivityCreate(savedInstanceState: Bundle?) {
        super.onActivityCreate(savedInstanceState)
        setContentView(R.layout.activity_chatting)
        pushpinContainer = findViewById(R.id.chatting_pushpin)
        ManagerProxy.getMessageManager().getMatchCard(intent.getStringExtra(EXTRA_ACCOUNT).orEmpty())?.let { card ->
            findViewById<TextView>(R.id.chatting_match_card).text =
                    getString(R.string.chatting_match_card, GsonUtil.fromJson(card.toUser, UserInfo::class.java).nickname)
        }
        if (savedInstanceState == null) {
            val account = intent.getStringExtra(EXTRA_ACCOUNT).orEmpty()
            val titleBar = ChattingTitleBarFragment().apply {
                arguments = Bundle().apply {
                    putString(ChattingTitleBarFragment.EXTRA_CHAT_ACCOUNT, account)
                    putString(EXTRA_TARGET_NICK, intent.getStringExtra(EXTRA_TARGET_NICK))
                }
            }
            val pushpin = ChattingPushpinFragment().apply {
                arguments = Bundle().apply { putString(ChattingPushpinFragment.EXTRA_CHAT_ACCOUNT, account) }
            }
            supportFragmentManager.beginTransaction()
                    .add(R.id.chatting_title_bar, titleBar)
                    .add(R.id.chatting_pushpin, pushpin)
                    .commit()
        }
    }

    override fun onTitleBarClick(view: View) {
        when (view.id) {
            R.id.chatting_title_header -> finish()
            R.id.chatting_title_broadcast ->
                pushpinContainer.visibility = if (pushpinContainer.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
    }

    override fun onPushpinClose() {
        pushpinContainer.visibility = View.GONE
    }

    companion object {
        const val EXTRA_ACCOUNT = "account"
        const val EXTRA_TARGET_NICK = "target_nick"
    }
}

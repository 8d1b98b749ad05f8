package com.rennonix.ga.client.message

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rennonix.ga.R
import com.rennonix.ga.client.common.app.BaseFragment
import unnamed.ChatSessionItem
import unnamed.MessageTabController
import unnamed.ScrollToTopAware
import unnamed.SessionListAdapter

/** The sessions page of the messages tab: the user's chats, as the tab's MessageTabController loads them; the empty text without any. */
class SessionListFragment : BaseFragment(), ScrollToTopAware {

    private val adapter = SessionListAdapter()
    private var list: RecyclerView? = null
    private var empty: View? = null
    private var loaded = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_session_list, container, false)
        list = view.findViewById<RecyclerView>(R.id.msg_session_list).also {
            it.layoutManager = LinearLayoutManager(inflater.context)
            it.adapter = adapter
        }
        empty = view.findViewById(R.id.msg_session_empty)
        showEmpty()
        return view
    }

    fun showSessions(sessions: List<ChatSessionItem>, listener: MessageTabController.OnItemClickListener?) {
        adapter.setSessions(sessions, listener)
        loaded = true
        showEmpty()
    }

    private fun showEmpty() {
        empty?.visibility = if (loaded && adapter.itemCount == 0) View.VISIBLE else View.GONE
    }

    override fun scrollToTop() {
        list?.scrollToPosition(0)
    }
}

package com.rennonix.ga.client.contact

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ArrayAdapter
import android.widget.ListView
import com.rennonix.ga.R
import com.rennonix.ga.base.events.EventCenter
import com.rennonix.ga.client.common.app.BaseFragment
import com.rennonix.ga.service.contact.ISelectContactEvent
import unnamed.Contact
import unnamed.KeyboardUtil
import unnamed.MainPageNavigator
import unnamed.ManagerProxy
import unnamed.PhaseCallback

/**
 * The user's contacts to pick from. One pick (single mode) opens the chat with that contact; in multi mode
 * each tap checks or unchecks a contact, the count goes out as ISelectContactEvent, and [confirmSelection]
 * hands the picked accounts back to the caller. Confirming with nothing picked leaves the page.
 */
class SelectContactFragment : BaseFragment() {

    companion object {
        const val ARG_SELECT_MULTI = "com.rennonix.ga.client.contact.arg.selectMulti"
        const val RESULT_ACCOUNTS = "com.rennonix.ga.client.contact.result.accounts"

        @JvmStatic
        fun newInstance(args: Bundle?) = SelectContactFragment().apply { arguments = args }
    }

    private var selectMulti = false
    private var contacts: List<Contact> = emptyList()
    private var picked: List<Contact> = emptyList()
    private lateinit var listView: ListView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_select_contact, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        selectMulti = arguments?.getBoolean(ARG_SELECT_MULTI) == true
        listView = view.findViewById(R.id.select_contact_list)
        listView.choiceMode = if (selectMulti) AbsListView.CHOICE_MODE_MULTIPLE else AbsListView.CHOICE_MODE_NONE
        listView.setOnItemClickListener { _, _, position, _ -> onContactClick(position) }
        ManagerProxy.getContactManager().requestContactList(PhaseCallback { result, message, data ->
            if (!isAdded) return@PhaseCallback
            @Suppress("UNCHECKED_CAST")
            if (result == 0) showContacts(data as List<Contact>) else KeyboardUtil.toast(context, message)
        })
    }

    private fun showContacts(list: List<Contact>) {
        contacts = list
        val row = if (selectMulti) android.R.layout.simple_list_item_multiple_choice else android.R.layout.simple_list_item_1
        listView.adapter = ArrayAdapter(requireContext(), row, list.map { it.displayName })
    }

    private fun onContactClick(position: Int) {
        if (selectMulti) {
            val checked = listView.checkedItemPositions
            picked = contacts.filterIndexed { index, _ -> checked[index] }
            EventCenter.notifyClients(ISelectContactEvent::class.java, "onSelectedContactChanged", picked.size)
        } else {
            picked = listOf(contacts[position])
            confirmSelection()
        }
    }

    /** Confirms the picks: a single pick opens its chat, several go back to the caller, none leaves the page. */
    fun confirmSelection() {
        val activity = activity ?: return
        when {
            picked.isEmpty() -> Unit
            !selectMulti -> MainPageNavigator.openUserChat(activity, picked[0].account)
            else -> activity.setResult(Activity.RESULT_OK, Intent().putExtra(RESULT_ACCOUNTS, picked.map { it.account }.toTypedArray()))
        }
        activity.finish()
    }
}

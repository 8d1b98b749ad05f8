package com.rennonix.ga.client.contact

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ListView
import com.rennonix.ga.R
import com.rennonix.ga.client.common.app.BaseFragment
import unnamed.Contact
import unnamed.ContactListAdapter
import unnamed.ContactPageCallback
import unnamed.ManagerProxy
import unnamed.PhaseCallback
import unnamed.ScrollToTopAware

/**
 * A list of the user's contacts (loaded on create and on [loadContacts]), with the subclass's header and footers, and
 * a search field ([isSearchEnabled]): a keyword shows the contacts [searchContacts] finds, an empty one all of them.
 */
abstract class BaseContactFragment : BaseFragment(), ScrollToTopAware, ContactPageCallback {

    @JvmField
    protected var listView: ListView? = null

    @JvmField
    var searchEditText: EditText? = null

    @JvmField
    var adapter: ContactListAdapter? = null

    private var contacts: List<Contact> = emptyList()
    private var keyword = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_contact_list, container, false)
        val list = view.findViewById<ListView>(R.id.contact_list)
        listView = list
        searchEditText = view.findViewById<EditText>(R.id.contact_search_edit).also { edit ->
            edit.visibility = if (isSearchEnabled()) View.VISIBLE else View.GONE
            edit.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) = onSearchTextChanged(s?.toString()?.trim().orEmpty())
            })
        }
        if (isShowHeader()) addHeaderViews()
        addFooterViews()
        adapter = ContactListAdapter()
        list.adapter = adapter
        list.choiceMode = if (isMultiSelect()) AbsListView.CHOICE_MODE_MULTIPLE else AbsListView.CHOICE_MODE_NONE
        list.onItemClickListener = createItemClickListener()
        loadContacts()
        return view
    }

    /** Loads the user's contacts into the list. */
    fun loadContacts() = ManagerProxy.getContactManager().requestContactList(PhaseCallback { result, _, data ->
        @Suppress("UNCHECKED_CAST")
        if (result == 0 && view != null) onContactListLoaded(data as List<Contact>)
    })

    /** The kind of list the subclass shows. */
    open fun getListMode(): Int = 0

    open fun isSearchEnabled(): Boolean = false

    open fun isMultiSelect(): Boolean = false

    open fun isShowHeader(): Boolean = false

    protected open fun addHeaderViews() {}

    open fun addFooterViews() {}

    open fun createItemClickListener(): AdapterView.OnItemClickListener? = null

    /** The contacts as last loaded. */
    open fun getContactList(): List<Contact> = contacts

    open fun onContactListLoaded(result: List<Contact>) {
        contacts = result
        if (keyword.isEmpty()) adapter?.setItems(result)
    }

    protected open fun onSearchResult(items: List<Contact>) {
        adapter?.setItems(items)
    }

    protected open fun searchContacts(keyword: String, callback: PhaseCallback) {
        ManagerProxy.getContactManager().searchLocalContact(keyword, callback)
    }

    /** A keyword typed: the contacts found (a result for a keyword no longer typed is dropped); none typed: all of them. */
    open fun onSearchTextChanged(keyword: String) {
        this.keyword = keyword
        if (keyword.isEmpty()) {
            adapter?.setItems(contacts)
            return
        }
        searchContacts(keyword, PhaseCallback { result, _, data ->
            @Suppress("UNCHECKED_CAST")
            if (result == 0 && keyword == this.keyword && view != null) onSearchResult(data as List<Contact>)
        })
    }

    override fun onPageShow() {}

    override fun onPageHide() {}

    override fun scrollToTop() {
        listView?.setSelection(0)
    }
}

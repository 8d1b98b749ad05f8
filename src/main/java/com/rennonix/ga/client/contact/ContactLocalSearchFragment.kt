package com.rennonix.ga.client.contact

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorratro.tt.viewmodel.guild.MyGuildInfoViewModel
import com.rennonix.ga.R
import com.rennonix.ga.client.common.app.toolbar.fragment.SearchEditTitleBarFragment
import unnamed.TTDataListView
import unnamed.ChannelListAdapter
import unnamed.ChannelListAdapterImpl
import unnamed.ContactClickAction
import unnamed.ContactInfo
import unnamed.ContactInfoHolder
import unnamed.EmptySearchItem
import unnamed.EmptySearchItemBinder
import unnamed.LocalContactSearchCallback
import unnamed.ManagerProxy
import unnamed.MyGuildInfoViewModelInitializer
import unnamed.NumberSearchItem
import unnamed.NumberSearchItemBinder
import unnamed.OnMenuItemClickListener
import unnamed.SearchEditTitleBar
import unnamed.SearchGuildByNumberAction
import unnamed.SearchListScrollListener
import unnamed.SearchUserByNumberAction
import unnamed.TipTextItemBinder
import unnamed.TitleBarHost
import unnamed.TitleBarMenuItem

class ContactLocalSearchFragment : SearchEditTitleBarFragment(), OnMenuItemClickListener {

    companion object {
        fun createFragment(): ContactLocalSearchFragment {
            return ContactLocalSearchFragment()
        }
    }

    lateinit var dataPresenter: ChannelListAdapter
    private val listItems: MutableList<Any> = mutableListOf()
    private var keyword = ""

    private val searchCallback = LocalContactSearchCallback(this, getOwner())
    private val myGuildInfoViewModel: MyGuildInfoViewModel by lazy(MyGuildInfoViewModelInitializer(this))

    override fun setupTitleBar(titleBar: TitleBarHost) {
        setupTitleBar(titleBar as SearchEditTitleBar)
    }

    private fun setupTitleBar(titleBar: SearchEditTitleBar) {
        titleBar.showCancelMenu()
        titleBar.setSearchHint(getString(R.string.contact_search_hint))
        titleBar.setOnMenuItemClickListener(this)
    }

    override fun onMenuItemClick(menuId: Int, currentItem: TitleBarMenuItem, targetView: View) {
        // Going back after the state is saved can throw IllegalStateException, so a cancel tap at
        // that point is ignored.
        if (!isStateSaved) {
            activity?.onBackPressed()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.contact_local_search_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dataPresenter = ChannelListAdapterImpl(view.findViewById<TTDataListView>(R.id.contact_search_recycle))


        // Binders are looked up by item class. Every type placed in listItems (String,
        // EmptySearchItem, ContactInfo, NumberSearchItem) needs one registered here.
        dataPresenter.bindData(listItems)
            .registerItemBinder(String::class.java, TipTextItemBinder())
            .registerItemBinder(EmptySearchItem::class.java, EmptySearchItemBinder())
            .registerItemBinder(ContactInfo::class.java, ContactInfoHolder(requireActivity()).apply {
                setListener(ContactClickAction(this@ContactLocalSearchFragment))
            })
            .registerItemBinder(NumberSearchItem::class.java,
                NumberSearchItemBinder(requireContext(), SearchUserByNumberAction(this), SearchGuildByNumberAction(this))
            )


        view.findViewById<TTDataListView>(R.id.contact_search_recycle).getRecyclerView().addOnScrollListener(
            SearchListScrollListener(
                this
            )
        )
    }

    override fun onTextChanged(text: String) {
        // Store the keyword before searching, because updateList reads this field rather than a
        // parameter.
        this.keyword = text
        searchContacts(text)
    }

    private fun searchContacts(keyword: String) {
        // An empty keyword clears the list without asking the contact manager.
        if (keyword.isEmpty()) {
            updateList()
            return
        }

        ManagerProxy.getContactManager().searchLocalContact(keyword, searchCallback)
    }

    override fun onClear() {
        keyword = ""
        updateList()
    }

    /**
     * Rebuilds the shared list from scratch on every call. A null list adds no contacts, only the
     * extra entries below. With an empty keyword the result is just the given contacts, or
     * nothing.
     */
    internal fun updateList(contactInfoList: List<ContactInfo>? = null, isSearchLocal: Boolean = true) {
        listItems.clear()
        if (contactInfoList != null) {
            listItems.addAll(contactInfoList)
        }
        if (keyword.isNotEmpty()) {
            // a purely numeric keyword also gets a number search entry
            if (isSearchLocal && "[0-9]*".toRegex().matches(keyword)) {
                listItems.add(NumberSearchItem(keyword = keyword))
            }
            // This check runs after the number entry is added, so a numeric local keyword never
            // shows the no-match text.
            if (listItems.isEmpty()) {
                // A local search with no result shows a plain tip string; other searches show the
                // empty-search item.
                if (isSearchLocal) {
                    listItems.add(getString(R.string.contact_error_no_contact_match))
                } else {
                    listItems.add(EmptySearchItem())
                }
            }
        }
        dataPresenter.refresh(listItems)
    }

    override fun onSearch(text: String?) {}

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

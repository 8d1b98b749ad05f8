package com.rennonix.ga.client.message.viewmodel

import android.app.Application
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData
import com.rennonix.ga.base.util.Log
import com.rennonix.ga.lifecycle.LiveViewModel
import unnamed.ChatInfo
import unnamed.ChatSessionItem
import unnamed.ChatSessionListItem
import unnamed.EmptyStateItem
import unnamed.ExtraChatItem
import unnamed.FooterChangeObserver
import unnamed.HeaderChangeObserver
import unnamed.ItemChangeObserver
import unnamed.ListChangeObserver
import unnamed.MixedChatResult
import unnamed.NetworkChangeObserver
import unnamed.NetworkStateItem
import unnamed.PlaceholderChatItemFactory
import unnamed.TopStatusItem

class MixedChatInfoViewModel(application: Application) : LiveViewModel(application) {

    /**
     * 稳定的特殊类型显示优先级：
     * 0, highest, [NetworkStateItem]
     * 1, middle, [TopStatusItem]
     * 2, reserved
     * 3, lowest, [ChatSessionListItem]
     */
    companion object {

        /**
         * Keys are matched by exact class, so a subclass of these types gets no priority, and
         * types not listed here are passed over when placing.
         */
        private val typePriorityMap = mapOf<Class<*>, Int>(
                NetworkStateItem::class.java to 0,
                TopStatusItem::class.java to 1,
                ChatSessionListItem::class.java to 3
        )

        /**
         * Returns the index of the first item whose class is exactly c, or else an index where it
         * could go, paired with null. Only the first priority + 1 positions are scanned. Example:
         * c = TopStatusItem (priority 1), data = [NetworkStateItem, EmptyStateItem, ...]. Index 0
         * has a lower priority, so result becomes 1. Index 2 exceeds 1, so the call returns (1,
         * null).
         */
        @Suppress("UNCHECKED_CAST")
        private fun <T : Any> findIndexOfType(c: Class<T>, data: List<Any>?): Pair<Int, T?> {
            // A class without a priority always yields (0, null).
            return typePriorityMap[c]?.let { myPriority ->
                var result = 0
                data?.let {
                    var incomeIndex = 0
                    for (theAny in it) {
                        if (incomeIndex > myPriority) return Pair(result, null)

                        if (theAny::class.java == c) {
                            return Pair(incomeIndex, theAny as T)
                        }
                        typePriorityMap[theAny::class.java]?.let {
                            if (myPriority > it) {
                                result = incomeIndex + 1
                            } else {
                                result = maxOf(incomeIndex - 1, 0)
                            }
                        }
                        incomeIndex++
                    }
                }
                Pair(0, null)
            } ?: Pair(0, null)
        }
    }

    private var listSource: LiveData<List<ChatInfo>>? = null
    private var itemSource: LiveData<List<ChatSessionItem>>? = null
    private var networkSource: LiveData<NetworkStateItem>? = null
    private var headerSource: LiveData<TopStatusItem>? = null
    private var footerSource: LiveData<ExtraChatItem>? = null

    /**
     * Makes sure each source is added to the mediator only once; onCleared resets it.
     */
    private var sourcesAdded = false

    val resultLiveData = MediatorLiveData<MixedChatResult>()

    /**
     * Only the first call takes effect, and later calls are logged and ignored. Null sources are
     * not observed, and createItemList then reads their values as null.
     */
    fun addSources(listLiveData: LiveData<List<ChatInfo>>?,
                   itemLiveData: LiveData<List<ChatSessionItem>>?,
                   networkLiveData: LiveData<NetworkStateItem>?,
                   headerLiveData: LiveData<TopStatusItem>?,
                   footerLiveData: LiveData<ExtraChatItem>?) {
        if (!sourcesAdded) {
            sourcesAdded = true

            listSource = listLiveData
            itemSource = itemLiveData
            networkSource = networkLiveData
            headerSource = headerLiveData
            footerSource = footerLiveData

            listLiveData?.also { resultLiveData.addSource(it, ListChangeObserver(this)) }
            itemLiveData?.also { resultLiveData.addSource(it, ItemChangeObserver(this)) }
            networkLiveData?.also { resultLiveData.addSource(it, NetworkChangeObserver(this)) }
            headerLiveData?.also { resultLiveData.addSource(it, HeaderChangeObserver(this)) }
            footerLiveData?.also { resultLiveData.addSource(it, FooterChangeObserver(this)) }
        } else {
            Log.d(myTag, "has been added source, skip!")
        }
    }

    // Looks the type up in the items currently published by resultLiveData
    private fun <T : Any> findIndexOfType(c: Class<T>): Pair<Int, T?> =
            findIndexOfType(c, resultLiveData.value?.items)

    private val placeholderLazy = lazy(PlaceholderChatItemFactory)
    private val summonFriendDetail: ChatSessionItem
        get() = placeholderLazy.value


    /**
     * Builds the list in a fixed order: network, top status, footer, then the session block, then
     * chat infos. The defaults read each source's latest value.
     */
    private fun createItemList(
            networkItem: NetworkStateItem? = networkSource?.value,
            topItem: TopStatusItem? = headerSource?.value,
            sessionItems: List<ChatSessionItem>? = itemSource?.value,
            chatInfos: List<ChatInfo>? = listSource?.value,
            footerItem: ExtraChatItem? = footerSource?.value
    ): List<Any> = ArrayList<Any>().apply {

        networkItem?.also { add(it) }

        topItem?.also { add(it) }

        footerItem?.also { add(it) }

        // A missing or empty session list still takes a slot, as an EmptyStateItem.
        if (sessionItems.isNullOrEmpty()) {
            add(EmptyStateItem())
        } else {
            // Works on a copy so the placeholder is never inserted into the source's own list. The
            // same lazily created placeholder is always at index 0.
            add(ChatSessionListItem(sessionItems.toMutableList().apply {
                add(0, summonFriendDetail)
            }))
        }

        chatInfos?.also {
            addAll(it)
        }
    }


    private fun notifyListChanged(tag: String, data: List<Any>?) {
        notifyDataChange(tag, data, 1, 0, 0)
    }

    private fun notifyDataChange(tag: String, data: List<Any>?, type: Int, start: Int, count: Int) {
        Log.v(myTag, "$tag notifyDataChange, type $type, start $start, count $count")

        // Type -1 publishes nothing.
        if (type == -1) return

        resultLiveData.value.let { result ->
            if (result == null) {
                // The first result carries only the items.
                resultLiveData.value = MixedChatResult(data)
            } else {
                // previousItems keeps the list from before this change, and type, start and count
                // describe the change, so observers can compare the old and new lists.
                result.previousItems = result.items

                result.items = data
                result.type = type
                result.start = start
                result.count = count

                // The same result object is set again, so anyone holding it sees it changed in
                // place.
                resultLiveData.value = result
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Only the flag is reset; sources already added to resultLiveData stay attached.
        sourcesAdded = false
    }
}

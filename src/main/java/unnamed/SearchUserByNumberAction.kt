package unnamed

import com.rennonix.ga.client.contact.ContactLocalSearchFragment

/** Searches the server for the user of this number; the list shows the user found, or that none was. */
class SearchUserByNumberAction(private val fragment: ContactLocalSearchFragment) : NumberSearchItemBinder.OnNumberSearchListener {
    override fun onNumberSearch(number: String) = ManagerProxy.getContactManager().searchUserByNumber(number, PhaseCallback { result, message, data ->
        if (!fragment.isAdded) return@PhaseCallback
        @Suppress("UNCHECKED_CAST")
        if (result == 0) fragment.updateList(data as List<ContactInfo>, false) else KeyboardUtil.toast(fragment.context, message)
    })
}

package com.dorratro.tt.viewmodel.bulletin

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import com.dorratro.tt.viewmodel.BaseViewModel
import com.rennonix.ga.model.group.GroupBulletinInfo
import unnamed.AccountUtil
import unnamed.BulletinInfo
import unnamed.BulletinManager
import unnamed.MessageManager
import unnamed.Resource
import unnamed.observeOnce

class BulletinViewModel(
        private val bulletinManager: BulletinManager,
        private val messageManager: MessageManager
): BaseViewModel() {
    fun getGroupBulletins(groupId: Int): LiveData<Resource<List<GroupBulletinInfo>>> {
        return bulletinManager.getBulletinList(groupId)
    }

    fun publishBulletin(groupId: Int, content: String): LiveData<Resource<GroupBulletinInfo>> {
        return bulletinManager.publish(groupId, content)
    }

    fun getBulletinByType(targetAccount: String, type: Int): LiveData<Resource<BulletinInfo>> {
        return bulletinManager.getBulletinByType(AccountUtil.getAccountId(targetAccount).toInt(), type)
    }

    private fun getBulletinByAccount(account: String): LiveData<GroupBulletinInfo> {
        return getLatestBulletin(AccountUtil.getAccountId(account).toInt())
    }

    fun getLatestBulletin(targetId: Int): LiveData<GroupBulletinInfo> {
        return bulletinManager.getLatestBulletin(targetId)
    }

    /**
     * Unsupported account types get null at once without a lookup. Otherwise the value is set
     * once, from the first emission of the latest bulletin, and is null when it has no bulletin.
     */
    fun loadBulletinText(targetAccount: String): MutableLiveData<String?> {
        val result = MutableLiveData<String?>()
        if (isSupportedAccountType(targetAccount)) {
            getBulletinByAccount(targetAccount).also {
                it.observeOnce {
                    result.value = it?.bulletin
                }
            }
        } else {
            result.value = null
        }
        return result
    }

    /**
     * Only account types 9, 10 and 14 are looked up. Any other type yields null text.
     */
    private fun isSupportedAccountType(account: String): Boolean {
        return when (AccountUtil.getAccountType(account)) {
            9,
            10,
            14 -> true

            else -> false
        }
    }

    fun hasGroupBulletin(groupAccount: String): Boolean = bulletinManager.hasBulletin(groupAccount)

    fun clearBulletinState(targetAccount: String) {
        messageManager.markAllBroadcastRead(targetAccount)
        // Broadcasts are marked read by account string, but the unread count is cleared by the
        // numeric id taken from it.
        val modId = AccountUtil.getAccountId(targetAccount).toInt()
        this.bulletinManager.clearUnread(modId)
    }
}

package unnamed

import android.arch.lifecycle.LiveData
import backend.Backend
import com.google.gson.JsonObject

/** Sends reports to the server: of users, and of what the user does in the app. */
class ReportManager {

    fun reportUser(type: Int, reportType: Int, reportContent: String): LiveData<Resource<Int>> {
        add("reports", JsonObject().apply {
            addProperty("bizType", type)
            addProperty("reportType", reportType)
            addProperty("content", reportContent)
        })
        return reply(Resource.success(0))
    }

    /** Answers how many times the user has done [behavior]. */
    fun reportAppBehavior(behavior: Int): LiveData<Resource<Int>> =
            reply(Resource.success(add("behaviors", JsonObject().apply { addProperty("behavior", behavior) })))

    fun reportAppShareCircleBehavior(circleId: Int, topicId: Int, toWhere: Int): LiveData<Resource<Int>> =
            reply(Resource.success(add("behaviors", JsonObject().apply {
                addProperty("behavior", "share_circle")
                addProperty("circleId", circleId)
                addProperty("topicId", topicId)
                addProperty("toWhere", toWhere)
            })))

    /** Records [record] for the logged-in user; answers how many such records the user has. */
    private fun add(list: String, record: JsonObject): Int = Backend.update {
        record.addProperty("uid", ManagerProxy.getLoginManager().lastLoginInfo.uid)
        val records = Backend.list(list)
        records.add(record)
        records.count { it == record }
    }
}

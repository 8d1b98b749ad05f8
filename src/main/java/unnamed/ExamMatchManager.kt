package unnamed

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.os.Handler
import android.os.Looper
import backend.Backend
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * The personality tests of the friend match (the server's `examGroups`, their questions `examItems`) and the
 * answers given (`examAnswers`, one record a user and test). An answer is the index of the option chosen; the
 * result of a test answered in full is the result type of the option chosen most (the first on a tie). A
 * rehearsal is scored but not kept; answers given in part are kept without a result.
 */
class ExamMatchManager {

    fun examGroups(): LiveData<Resource<List<ExamGroup>?>?> = request {
        0 to Backend.list("examGroups").map { group(it.asJsonObject) }
    }

    fun itemsByType(type: Int): LiveData<Resource<List<ExamItem>?>?> = request {
        if (findGroup(type) == null) ErrorMessageUtil.EXAM_NOT_FOUND to null
        else 0 to Backend.list("examItems").map { it.asJsonObject }.filter { it["examId"].asInt == type }.mapIndexed { index, it ->
            ExamItem(type, index, it["question"].asString, it["options"].asJsonArray.map { o -> o.asString })
        }
    }

    fun submitAnswers(examId: Int, options: IntArray, isRehearse: Boolean): LiveData<Resource<String?>?>? = request {
        val group = findGroup(examId) ?: return@request ErrorMessageUtil.EXAM_NOT_FOUND to null
        val results = group["results"].asJsonArray
        val count = Backend.list("examItems").count { it.asJsonObject["examId"].asInt == examId }
        if (options.any { it < 0 || it >= results.size() }) return@request ErrorMessageUtil.EXAM_ANSWER_INVALID to null
        val result = if (options.size < count) null
                     else results[options.groupBy { it }.maxByOrNull { it.value.size }!!.key].asString
        if (!isRehearse) {
            val uid = ManagerProxy.getAccountManager().myUid
            val answers = Backend.list("examAnswers")
            answers.removeAll { it.asJsonObject["uid"].asInt == uid && it.asJsonObject["examId"].asInt == examId }
            answers.add(JsonObject().apply {
                addProperty("uid", uid)
                addProperty("examId", examId)
                add("options", JsonArray().apply { options.forEach { add(it) } })
                addProperty("result", result)
            })
            if (result != null) Handler(Looper.getMainLooper()).post(ExamEventHolder.instance.get()::notifyExamFinished)
        }
        0 to result
    }

    /** Whether the user has answered a test in full (the friend match is open to them). */
    fun matchLiveData(): LiveData<Resource<Boolean?>?> = request { 0 to isMatched() }

    fun isMatched(): Boolean = Backend.update { myAnswers().any { !it["result"].isJsonNull } }

    /** The user left a test answered in part. */
    fun isInExam(): Boolean = Backend.update { myAnswers().any { it["result"].isJsonNull } }

    private fun myAnswers() = Backend.list("examAnswers").map { it.asJsonObject }.filter { it["uid"].asInt == ManagerProxy.getAccountManager().myUid }

    /** Drops the user's answers not given in full. */
    fun resetExam() = Backend.update {
        val uid = ManagerProxy.getAccountManager().myUid
        Backend.list("examAnswers").removeAll { it.asJsonObject["uid"].asInt == uid && it.asJsonObject["result"].isJsonNull }
    }

    private fun findGroup(examId: Int) = Backend.list("examGroups").map { it.asJsonObject }.firstOrNull { it["examId"].asInt == examId }

    private fun group(json: JsonObject) = ExamGroup(json["examId"].asInt, json["examName"].asString, json["results"].asJsonArray.map { it.asString })

    private fun <T> request(load: () -> Pair<Int, T?>): LiveData<Resource<T?>?> {
        val liveData = MutableLiveData<Resource<T?>?>()
        answerOnMain(PhaseCallback { result, message, data ->
            @Suppress("UNCHECKED_CAST")
            liveData.value = if (result == 0) Resource.success(data as T?) else Resource.error(result, message)
        }) { Backend.update { load() } }
        return liveData
    }
}

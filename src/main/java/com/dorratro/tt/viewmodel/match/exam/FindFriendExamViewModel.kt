package com.dorratro.tt.viewmodel.match.exam

import com.dorratro.tt.R
import android.arch.lifecycle.LiveData
import android.support.v4.app.FragmentActivity
import android.util.SparseArray
import com.dorratro.tt.viewmodel.BaseViewModel
import unnamed.AlertDialogBuilder
import unnamed.ExamGroup
import unnamed.ExamItem
import unnamed.ExamMatchManager
import unnamed.ExamStatHolder
import unnamed.ExitCancelListener
import unnamed.ExitConfirmListener
import unnamed.ManagerProxy
import unnamed.MatchStatHolder
import android.arch.lifecycle.MutableLiveData
import unnamed.Resource

class FindFriendExamViewModel(private val findFriendMatchManager: ExamMatchManager) : BaseViewModel() {

    /**
     * 步骤，记录当前页面在哪个阶段
     */
    val stepState = MutableLiveData<Int>()

    /**
     * 匹配类别
     */
    val typeState = MutableLiveData<String>()

    /**
     * 所选择的选项以及个数
     */
    val selectedCounts = MutableLiveData<SparseArray<Int>>()

    /**
     * 所选择的类别
     */
    val selectedItem = MutableLiveData<ExamGroup>()

    /**
     * 详细的选项列表
     */
    val itemListState = MutableLiveData<MutableList<ExamItem>>()

    /**
     * Read once at construction; it does not follow later channel changes.
     */
    val inChannel = ManagerProxy.getChannelManager().isInChannel

    companion object {

        @JvmStatic
        fun uploadInstallRecommend() {
            ManagerProxy.getGameManager().uploadExamInstallRecommendGame(null, false)
        }
    }

    init {
        // Give every state a non-null starting value. selectedItem stays null until a group is
        // chosen, so submitAnswers returns null before that.
        stepState.value = 0
        typeState.value = ""
        selectedCounts.value = SparseArray()
        itemListState.value = ArrayList()
    }

    fun observeExamList(): LiveData<Resource<@JvmSuppressWildcards List<ExamGroup>?>?> = findFriendMatchManager.examGroups()

    fun observeItemsByType(type : Int) = findFriendMatchManager.itemsByType(type)

    fun submitAnswers(isRehearse: Boolean): LiveData<Resource<String?>?>? {
        selectedItem.value?.let { examGroup ->
            selectedCounts.value?.let {  counts ->
                //这里按下标来，从0来
                val options = IntArray(counts.size())
                // SparseArray indices follow ascending key order, so the keys are dropped and only
                // the values are packed, e.g. {2:1, 5:3} becomes [1, 3].
                for (ix in 0 until counts.size()) {
                    options[ix] = counts.valueAt(ix)
                }
                return findFriendMatchManager.submitAnswers(examGroup.examId, options, isRehearse)
            }
        }
        // Reached when no group is selected or the counts are unset; nothing is submitted.
        return null
    }

    fun resetExam() = findFriendMatchManager.resetExam()

    fun onExit(activity: FragmentActivity) {
        // Steps 0 and 1 ask for confirmation first. Step 2 reports and finishes. Step 3 reports,
        // submits the answers, then finishes. Any other value, including null, does nothing.
        when (stepState.value) {
            0, 1 -> {
                MatchStatHolder.instance.ensureInit().trackClick("\u5173\u95ed")
                ExamStatHolder.instance.ensureInit().trackClick("\u5173\u95ed")
                AlertDialogBuilder.create(activity, activity.getString(R.string.exam_exit_tip))
                        .setPositiveButton(R.string.continue_member, ExitCancelListener(this))
                        .setNegativeButton(R.string.lib_app_cancel, ExitConfirmListener(this, activity))
                        .show()
            }
            2 -> {
                MatchStatHolder.instance.ensureInit().reportResult("\u672a\u9009", "0", "\u672a\u5b8c\u6210")
                ExamStatHolder.instance.ensureInit().reportResult("\u672a\u9009", "0", "\u672a\u5b8c\u6210")
                uploadInstallRecommend()
                activity.finish()
            }
            3 -> {
                // The reported count is the number of distinct selected options, or 0 when unset.
                MatchStatHolder.instance.ensureInit().reportResult("${selectedItem.value?.examName ?: ""}",
                        "${selectedCounts.value?.size() ?: 0}", "\u672a\u5b8c\u6210")
                ExamStatHolder.instance.ensureInit().reportResult("${selectedItem.value?.examName ?: ""}",
                        "${selectedCounts.value?.size() ?: 0}", "\u672a\u5b8c\u6210")
                /**
                 * 退出时提交当前答案
                 */
                submitAnswers(false)
                // The submit result is not observed; the activity finishes right after firing it.
                activity.finish()
            }
        }
    }

}

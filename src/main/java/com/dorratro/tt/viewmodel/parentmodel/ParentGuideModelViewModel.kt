package com.dorratro.tt.viewmodel.parentmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData
import android.content.Context

import com.dorratro.tt.viewmodel.BaseViewModel

import unnamed.DefaultMutableLiveData
import unnamed.LiveDataTransformations
import unnamed.ParentGuideModelManager
import unnamed.ParentGuideObserver
import unnamed.ParentGuideVerifyResult
import unnamed.VerifyPasswordMapper

/*家长模式*/
class ParentGuideModelViewModel(
        private val parentGuideModelManager: ParentGuideModelManager
) : BaseViewModel() {

    /**
     * The guide step starts at 0.
     */
    val stepLiveData = DefaultMutableLiveData(0)

    /**
     * Merges the manager's guide state through ParentGuideObserver, which is given this ViewModel.
     */
    val guideVisible = MediatorLiveData<Boolean>().apply {
        addSource(parentGuideModelManager.guideState(), ParentGuideObserver(this@ParentGuideModelViewModel))
    }

    // 检查是否需要显示引导
    fun isGuideNeeded() = parentGuideModelManager.isGuideNeeded()

    /**
     *  标记已经看过引导了
     */
    fun runGuide() {
        parentGuideModelManager.markGuideShown()
    }

    /**
     * Each call returns a new LiveData. The mapper gets the context and the requested mode status
     * to build the result.
     */
    fun verifyPassword(modelStatus: Boolean,
                       passWd: String,
                       context: Context
    ): LiveData<ParentGuideVerifyResult> {
        return LiveDataTransformations.map(
                parentGuideModelManager.verifyPassword(modelStatus, passWd),
                VerifyPasswordMapper(context, modelStatus)
        )
    }

    fun getParentGuideData(): LiveData<Boolean> = parentGuideModelManager.modelStatus()

    /**
     * The return value of the manager's request is passed through unchanged.
     */
    fun requestParentGuideData() = parentGuideModelManager.requestModelStatus()
}

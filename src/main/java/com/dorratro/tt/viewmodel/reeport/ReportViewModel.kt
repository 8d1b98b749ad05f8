package com.dorratro.tt.viewmodel.reeport

import android.arch.lifecycle.LiveData

import com.dorratro.tt.viewmodel.BaseViewModel
import com.rennonix.ga.base.util.Log

import unnamed.AppBehaviorEvent
import unnamed.LiveDataTransformations
import unnamed.ReportCountMapper
import unnamed.ReportManager
import unnamed.ReportResult
import unnamed.ReportUserMapper
import unnamed.ShareCircleBehaviorMapper

class ReportViewModel(private val reportManager: ReportManager) : BaseViewModel() {

    fun reportUser(type: Int, reportType: Int, reportContent: String): LiveData<ReportResult> {

        Log.i(myTag, "reportUser bizType:${type}, reportType:${reportType}, reportContent:${reportContent}")
        // Maps the report response with ReportUserMapper. The report content is logged in full.
        return LiveDataTransformations.map(reportManager.reportUser(type, reportType, reportContent), ReportUserMapper)

    }

    fun reportAppBehavior(behavior: AppBehaviorEvent): LiveData<Int> {
        Log.i(myTag, "reportAppBehavior behavior:${behavior.value()}")
        // switchMap, so ReportCountMapper returns a LiveData for each response, and the result
        // follows the latest one.
        return LiveDataTransformations.switchMap(reportManager.reportAppBehavior(behavior.value()), ReportCountMapper)
    }

    fun reportAppShareCircleBehavior(circleId: Int, topicId: Int, toWhere: Int): LiveData<Int> {
        Log.i(myTag, "reportAppShareCircleBehavior circleId:${circleId}, topicId:${topicId}, toWhere:${toWhere}")
        return LiveDataTransformations.switchMap(reportManager.reportAppShareCircleBehavior(circleId, topicId, toWhere), ShareCircleBehaviorMapper)
    }
}

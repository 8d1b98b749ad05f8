package com.dorratro.tt.activity.match.exam

import android.arch.lifecycle.ViewModelProviders
import com.dorratro.tt.viewmodel.match.exam.FindFriendExamViewModel
import com.rennonix.ga.client.common.app.BaseFragment

/** A page of the personality test: the pages share the activity's [FindFriendExamViewModel]. */
open class BaseExamFragment : BaseFragment() {

    /** The test's view model, shared by the activity's pages. */
    fun examViewModel(): FindFriendExamViewModel =
            ViewModelProviders.of(requireActivity(), component).get(FindFriendExamViewModel::class.java)

    companion object {
        const val TAG = "FindFriendExam"
    }
}

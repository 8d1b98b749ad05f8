package com.dorratro.tt.activity.match.exam

import android.support.v4.app.Fragment
import com.rennonix.ga.client.common.app.BaseActivity

/** The personality test's screen: it shows [FindFriendExamMainFragment]. */
class FindFriendExamActivity : BaseActivity() {

    override fun onFragmentCreate(): Fragment = FindFriendExamMainFragment()
}

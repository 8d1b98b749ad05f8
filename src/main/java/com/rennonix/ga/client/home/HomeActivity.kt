package com.rennonix.ga.client.home

import android.support.v4.app.Fragment
import com.rennonix.ga.R
import com.rennonix.ga.client.channel.home.EntertainmentTabFragment
import com.rennonix.ga.client.common.app.BaseActivity

/** The screen after login; it hosts the home tabs. */
class HomeActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.base_frame_layout

    override fun onFragmentCreate(): Fragment = EntertainmentTabFragment()
}

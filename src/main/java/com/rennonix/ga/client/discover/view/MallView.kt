package com.rennonix.ga.client.discover.view

import android.arch.lifecycle.Observer
import android.content.Intent
import android.net.Uri
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dorratro.tt.viewmodel.activity.ActivityViewModel
import com.rennonix.ga.R
import unnamed.ActivityManager

/**
 * The discover page's mall entrance: shown while the mall runs an activity, marked new until the user enters
 * it; a tap opens the mall's page.
 */
class MallView(private val activity: FragmentActivity, private val layout: LinearLayout, private val activityViewModel: ActivityViewModel) {

    private val entrance = TextView(activity).apply { id = R.id.mall_entrance }

    init {
        layout.addView(entrance)
        layout.visibility = View.GONE
        activityViewModel.getMallActIdData().observe(activity, Observer { show(it ?: 0) })
        activityViewModel.loadMallActId()
    }

    private fun show(mallActId: Int) {
        layout.visibility = if (mallActId > 0) View.VISIBLE else View.GONE
        val isNew = mallActId != ActivityManager.enteredMallActId()
        entrance.text = activity.getString(if (isNew) R.string.discover_mall_new else R.string.discover_mall)
        entrance.setOnClickListener {
            activityViewModel.setMallActId(mallActId)
            show(mallActId)
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(ActivityManager.mallUrl())))
        }
    }
}

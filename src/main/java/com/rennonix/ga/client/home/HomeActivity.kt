package com.rennonix.ga.client.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import com.rennonix.ga.R
import com.rennonix.ga.client.channel.home.EntertainmentTabFragment
import com.rennonix.ga.client.channel.home.GangUpTabFragment
import com.rennonix.ga.client.common.app.BaseActivity
import com.rennonix.ga.client.message.MessageMainFragment
import com.rennonix.ga.client.discover.DiscoverFragment
import com.rennonix.ga.client.dynamics.DynamicsFragment
import unnamed.VoiceBarState

/**
 * The screen after login; it hosts the home tabs, switched by the bottom bar: the tab shown is hidden and the
 * other shown, or made the first time, with the loading view up until it shows.
 */
class HomeActivity : BaseActivity() {

    private val tabs = listOf(EntertainmentTabFragment::class.java, GangUpTabFragment::class.java, MessageMainFragment::class.java,
            DiscoverFragment::class.java, DynamicsFragment::class.java)
    private lateinit var tabButtons: List<View>

    override fun getLayoutId(): Int = R.layout.activity_home

    override fun onFragmentCreate(): Fragment = EntertainmentTabFragment()

    override fun onActivityCreate(savedInstanceState: Bundle?) {
        tabButtons = listOf(findViewById(R.id.home_tab_entertainment), findViewById(R.id.home_tab_gang_up), findViewById(R.id.home_tab_message),
                findViewById(R.id.home_tab_discover), findViewById(R.id.home_tab_dynamics))
        tabButtons.forEachIndexed { index, button -> button.setOnClickListener { showTab(index) } }
        tabButtons[TAB_ENTERTAINMENT].isSelected = true
    }

    fun showTab(index: Int) {
        val tag = tabs[index].simpleName
        val target = supportFragmentManager.findFragmentByTag(tag)
        if (target != null && !target.isHidden) return
        val transaction = supportFragmentManager.beginTransaction()
        tabs.mapNotNull { supportFragmentManager.findFragmentByTag(it.simpleName) }.filter { it !== target }.forEach { transaction.hide(it) }
        if (target == null) {
            showFragmentLoadingView(true)
            transaction.add(getFragmentContainerId(), tabs[index].newInstance(), tag)
        } else {
            transaction.show(target)
        }
        transaction.commit()
        tabButtons.forEachIndexed { i, button -> button.isSelected = i == index }
    }

    fun showFragmentLoadingView(show: Boolean) {
        findViewById<View>(R.id.home_loading_view).visibility = if (show) View.VISIBLE else View.GONE
    }

    /** Told when the voice bar above the tabs shows (true) or goes (false). */
    fun interface OnVoiceStatusBarChangedListener {
        fun onVoiceStatusBarChanged(shown: Boolean)
    }

    private val voiceStatusBarListeners = ArrayList<OnVoiceStatusBarChangedListener>()

    fun addOnVoiceStatusBarChangedListener(listener: OnVoiceStatusBarChangedListener) {
        if (voiceStatusBarListeners.isEmpty()) {
            VoiceBarState.getVoiceBar().observe(this) { shown -> voiceStatusBarListeners.forEach { it.onVoiceStatusBarChanged(shown == true) } }
        }
        voiceStatusBarListeners += listener
    }

    override fun onResume() {
        super.onResume()
        val tab = intent.getIntExtra(EXTRA_TAB, -1)
        if (tab >= 0) {
            intent.removeExtra(EXTRA_TAB)
            showTab(tab)
        }
    }

    companion object {
        const val EXTRA_TAB = "home_tab"
        const val TAB_ENTERTAINMENT = 0
        const val TAB_GANG_UP = 1

        /** Goes back to the home screen (opened anew if it is not below) showing the tab [tab]. */
        @JvmStatic
        fun openTab(activity: Activity, tab: Int) {
            activity.startActivity(Intent(activity, HomeActivity::class.java).putExtra(EXTRA_TAB, tab)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        }
    }
}

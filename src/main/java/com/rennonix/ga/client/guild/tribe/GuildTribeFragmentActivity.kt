package com.rennonix.ga.client.guild.tribe

import android.support.v4.app.Fragment
import com.rennonix.ga.client.common.app.toolbar.activity.TextTitleBarActivity
import com.rennonix.ga.client.guild.GuildTribeFragment
import unnamed.TitleBar

/**
 * Hosts GuildTribeFragment under a text title bar. The title is a fixed string rather than a
 * resource.
 */
class GuildTribeFragmentActivity : TextTitleBarActivity() {
    override fun onFragmentCreate(): Fragment {
        return GuildTribeFragment()
    }

    override fun configTitleBar(titleBar: TitleBar) {
        titleBar.setTitle("公会部落")
    }
}

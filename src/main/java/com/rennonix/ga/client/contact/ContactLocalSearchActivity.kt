package com.rennonix.ga.client.contact

import android.support.v4.app.Fragment
import com.rennonix.ga.client.common.app.BaseActivity

/**
 * Hosts the local contact search screen; all of its UI and behaviour come from the fragment.
 */
class ContactLocalSearchActivity : BaseActivity() {

    override fun onFragmentCreate(): Fragment {
        return ContactLocalSearchFragment.createFragment()
    }
}

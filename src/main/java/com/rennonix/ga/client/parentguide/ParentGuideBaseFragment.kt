package com.rennonix.ga.client.parentguide

import com.dorratro.tt.viewmodel.parentmodel.ParentGuideModelViewModel
import com.rennonix.ga.client.common.app.BaseFragment
import unnamed.GuildModelSupplier

abstract class ParentGuideBaseFragment : BaseFragment() {

    /**
     * The view model is created on first access through the supplier, not when the fragment is
     * built.
     */
    private val guildModelViewModelDelegate = lazy(GuildModelSupplier(this))

    val guildModelViewModel: ParentGuideModelViewModel by guildModelViewModelDelegate

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

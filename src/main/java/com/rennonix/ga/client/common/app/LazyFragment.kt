package com.rennonix.ga.client.common.app

/** A fragment (of a pager) that loads its content the first time it is shown to the user. */
abstract class LazyFragment : BaseFragment() {

    private var loaded = false

    protected abstract fun onLazyLoad()

    override fun onFragmentVisible() {
        super.onFragmentVisible()
        if (!loaded && view != null) {
            loaded = true
            onLazyLoad()
        }
    }
}

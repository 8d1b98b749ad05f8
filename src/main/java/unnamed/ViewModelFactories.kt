package unnamed

import android.arch.lifecycle.ViewModelProvider

object ViewModelFactories {

    @JvmStatic
    fun defaultFactory(): ViewModelProvider.Factory = FactoryProvider.get()
}

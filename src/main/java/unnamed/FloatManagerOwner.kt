package unnamed

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelStore

/** An owner of floating windows, whose ViewModels live in its float manager. */
interface FloatManagerOwner {

    val floatManager: FloatManager

    class FloatManager {
        private val store = ViewModelStore()

        fun <T : ViewModel> getViewModel(modelClass: Class<T>, factory: ViewModelProvider.Factory): T =
                ViewModelProvider(store, factory).get(modelClass)
    }
}

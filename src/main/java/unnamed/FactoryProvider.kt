package unnamed

import android.app.Application
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import java.lang.reflect.InvocationTargetException

/**
 * The one ViewModel factory: builds any ViewModel from its constructor, taking the Application and every
 * other argument (managers, AppExecutors, …) from the registry behind ManagerProxy.
 */
object FactoryProvider {

    private val factory = object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val constructor = modelClass.constructors.maxByOrNull { it.parameterTypes.size }
                    ?: throw RuntimeException("Cannot create an instance of $modelClass")
            val args = constructor.parameterTypes.map {
                if (Application::class.java.isAssignableFrom(it)) ManagerProxy.getApplication() else ManagerProxy.get(it)
            }
            try {
                return modelClass.cast(constructor.newInstance(*args.toTypedArray()))!!
            } catch (e: InvocationTargetException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e.targetException)
            }
        }
    }

    @JvmStatic
    fun get(): ViewModelProvider.Factory = factory
}

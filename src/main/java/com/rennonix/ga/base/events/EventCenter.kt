package com.rennonix.ga.base.events

import android.os.Handler
import android.os.Looper
import com.rennonix.ga.base.util.Log
import java.lang.reflect.InvocationTargetException

/**
 * The app's event hub: handlers of IEventHandler interfaces are added per source, and
 * notifyClients(IXxxEvent.class, "method", args…) calls that method on every handler that implements the
 * interface, on the main thread.
 */
object EventCenter {

    private const val TAG = "EventCenter"
    private var handlers = LinkedHashMap<Any, MutableList<IEventHandler>>()

    /** Starts with no handlers (the Application calls it at start). */
    @JvmStatic
    @Synchronized
    fun init() {
        handlers = LinkedHashMap()
    }

    @JvmStatic
    @Synchronized
    fun addHandlerWithSource(source: Any, handler: IEventHandler) {
        val list = handlers.getOrPut(source) { ArrayList() }
        if (list.none { it === handler }) {
            list.add(handler)
        }
    }

    @JvmStatic
    @Synchronized
    fun removeSource(source: Any) {
        handlers.remove(source)
    }

    @JvmStatic
    fun notifyClients(event: Class<out IEventHandler>, method: String, vararg args: Any?) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler(Looper.getMainLooper()).post { notifyClients(event, method, *args) }
            return
        }
        val target = event.methods.firstOrNull { it.name == method && it.parameterTypes.size == args.size }
        if (target == null) {
            Log.w(TAG, "no method %s with %d arguments in %s", method, args.size, event.name)
            return
        }
        val clients = synchronized(this) { handlers.values.flatten().filter { event.isInstance(it) } }
        for (client in clients) {
            try {
                target.invoke(client, *args)
            } catch (e: InvocationTargetException) {
                throw e.targetException
            }
        }
    }
}

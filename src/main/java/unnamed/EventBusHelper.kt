package unnamed

import org.greenrobot.eventbus.EventBus

/** The app's EventBus. */
object EventBusHelper {

    private var bus = EventBus.builder().build()

    /** The helper itself (callers write `EventBusHelper.instance.register(...)`). */
    val instance: EventBusHelper get() = this

    /** Starts with no subscribers (the Application calls it at start). */
    @JvmStatic
    fun init() {
        bus = EventBus.builder().build()
    }

    @JvmStatic
    fun register(subscriber: Any) {
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber)
        }
    }

    @JvmStatic
    fun unregister(subscriber: Any) {
        bus.unregister(subscriber)
    }

    @JvmStatic
    fun isRegistered(subscriber: Any): Boolean = bus.isRegistered(subscriber)

    @JvmStatic
    fun post(event: Any) {
        bus.post(event)
    }

    /** A sticky event has been handled: it is not delivered again. */
    @JvmStatic
    fun onHandled(eventType: Class<*>) {
        bus.removeStickyEvent(eventType)
    }
}

package unnamed

/** The route name of a screen, its boolean argument flag and its route type. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class PageRoute(val name: String, val flag: String, val type: Int)

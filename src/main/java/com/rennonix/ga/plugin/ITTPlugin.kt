package com.rennonix.ga.plugin

/** A plugin of the app: it runs the commands it is called with. */
interface ITTPlugin {
    fun callPlugin(command: Int, arg: Any?): Any?
}

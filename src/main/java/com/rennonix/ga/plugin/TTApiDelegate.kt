package com.rennonix.ga.plugin

/**
 * The app's plugin host: the plugins installed, by id. None is part of this program (the suspension
 * window, id 11, is a plugin of its own), so none is found.
 */
object TTApiDelegate {

    class PluginEntry(val plugin: ITTPlugin?)

    private val plugins = HashMap<Int, PluginEntry>()

    @JvmStatic
    fun getPlugin(id: Int): PluginEntry? = plugins[id]
}

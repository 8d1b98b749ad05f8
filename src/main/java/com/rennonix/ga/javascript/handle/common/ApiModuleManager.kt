package com.rennonix.ga.javascript.handle.common

import android.content.Intent

/** The modules of a web page by their names: a call from the page goes to the module it names. */
class ApiModuleManager : IApiModuleManager {

    private val modules = LinkedHashMap<String, IApiModule>()

    override fun addModule(apiModule: IApiModule) {
        modules[apiModule.moduleName()] = apiModule
    }

    override fun removeModule(apiModule: IApiModule) {
        modules.remove(apiModule.moduleName())
    }

    override fun removeModuleByName(module: String) {
        modules.remove(module)
    }

    override fun getModule(module: String): IApiModule? = modules[module]

    /** The page calls [method] of the module [apiName] with the JSON [arguments]. */
    fun invoke(apiName: String, method: String, arguments: String?): String? = getModule(apiName)?.invoke(apiName, method, arguments)

    override fun release() = modules.values.forEach { it.release() }

    override fun resume() = modules.values.forEach { it.resume() }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
            modules.values.forEach { it.onActivityResult(requestCode, resultCode, data) }
}

package com.rennonix.ga.service.mutualbiz

import com.rennonix.ga.base.events.IEventHandler

interface ISvrControlConfigEvent : IEventHandler {

    /**
     * Receives the changed server control settings as string key-value pairs.
     */
    fun onSvrControlConfigChange(configMap: Map<String, String>)
}

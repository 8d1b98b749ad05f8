package com.rennonix.ga.service.util

import com.rennonix.ga.base.events.IEventHandler

interface IPermissionEvent : IEventHandler {
    /**
     * onChange carries no data, so handlers must check storage permission themselves.
     */
    interface StoragePermissionEvent : IEventHandler {
        fun onChange()
    }
}

package com.rennonix.ga.service.user.setting

import com.rennonix.ga.base.events.IEventHandler

/** The platform bulletin in the user's config changed. */
interface IPlatformBulletinEvent : IEventHandler {
    fun onPlatformBulletinChange()
}

package com.rennonix.ga.base.events

/** Marker of the event interfaces whose handlers EventCenter calls. */
interface IEventHandler

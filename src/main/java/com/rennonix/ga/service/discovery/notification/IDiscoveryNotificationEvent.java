package com.rennonix.ga.service.discovery.notification;

import com.rennonix.ga.base.events.IEventHandler;

/** The unread marks of the discovery page changed. */
public interface IDiscoveryNotificationEvent extends IEventHandler {
    void updateReadPoint();
}

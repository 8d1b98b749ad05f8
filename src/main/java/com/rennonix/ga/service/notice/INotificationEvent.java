package com.rennonix.ga.service.notice;

import com.rennonix.ga.base.events.IEventHandler;

/** The system notifications of the app. */
public interface INotificationEvent extends IEventHandler {
    /** A chat is shown: its notifications are no longer needed. */
    void onRemoveAllImNotification();
}

package com.rennonix.ga.service.group.temp;

import com.rennonix.ga.base.events.IEventHandler;

/** A temporary group changed (its name or members). */
public interface ITempGroupEvent extends IEventHandler {
    void onTempGroupChange(String groupAccount);
}

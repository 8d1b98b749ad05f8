package com.rennonix.ga.service.config.stringtable;

import com.rennonix.ga.base.events.IEventHandler;

public interface IStringTableEvent extends IEventHandler {

    void updateString();
}

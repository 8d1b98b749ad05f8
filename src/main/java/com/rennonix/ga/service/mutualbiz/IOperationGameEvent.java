package com.rennonix.ga.service.mutualbiz;

import com.rennonix.ga.base.events.IEventHandler;

public interface IOperationGameEvent extends IEventHandler {

    void updateOperationGame();
}

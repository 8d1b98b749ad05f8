package com.rennonix.ga.service.game;

import com.rennonix.ga.base.events.IEventHandler;

public interface INotEnoughStorageEvent extends IEventHandler {

    void onNotEnoughStorage();
}

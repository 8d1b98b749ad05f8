package com.rennonix.ga.service.channel.floatlayer;

import com.rennonix.ga.base.events.IEventHandler;

import unnamed.FloatLayerConfig;

public interface IFloatLayerActivityEvent extends IEventHandler {

    void onConfigUpdate(FloatLayerConfig response);
}

package com.rennonix.ga.service.mutualbiz;

import com.rennonix.ga.base.events.IEventHandler;

public interface IWelfareRedPointEvent extends IEventHandler {

    void update();
}

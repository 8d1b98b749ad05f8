package com.rennonix.ga.service.user;

import com.rennonix.ga.base.events.IEventHandler;

public interface ILoginEvent$IMyUserInfoChangeEVent extends IEventHandler {

    void onMyInfoChangeEvent();
}

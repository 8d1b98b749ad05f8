package com.rennonix.ga.service.user.info;

import com.rennonix.ga.base.events.IEventHandler;

import unnamed.UserInfo2;

public interface IUserEvent {

    public interface MyInfoChangeEvent extends IEventHandler {

        void onInfoChange(UserInfo2 userInfo);
    }
}

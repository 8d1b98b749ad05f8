package com.rennonix.ga.service.user;

import com.rennonix.ga.base.events.IEventHandler;

import unnamed.LoginError;
import unnamed.UserInfo2;

public interface ILoginEvent extends IEventHandler {

    void onLoginSuccess(UserInfo2 userInfo2, int loginSceneType);

    void onLoginFailed(String account, int loginType, String errorMsg, LoginError err);

    public interface IMyUserInfoChangeEVent extends IEventHandler {

        void onMyInfoChangeEvent();
    }
}

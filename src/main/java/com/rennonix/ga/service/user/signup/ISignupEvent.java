package com.rennonix.ga.service.user.signup;

import com.rennonix.ga.base.events.IEventHandler;

import unnamed.UserInfo2;

public interface ISignupEvent extends IEventHandler {
    /**
     * Only success is reported here; this handler declares no failure callback.
     */
    void onSuccess(UserInfo2 userInfo2);
}

package com.rennonix.ga.service.user.signup;

import com.rennonix.ga.base.events.IEventHandler;

/** The answer to a request for an SMS verification code: 0, or the error code and its message. */
public interface IVerifyCodeEvent extends IEventHandler {

    void onVerifyCodeSent(String phone, int result, String message);
}

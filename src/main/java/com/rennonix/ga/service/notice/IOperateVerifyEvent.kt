package com.rennonix.ga.service.notice

import com.rennonix.ga.base.events.IEventHandler

interface IOperateVerifyEvent : IEventHandler {

    /**
     * Delivers a verification result as a code and a verification type.
     */
    fun onVerify(code: Int, verifyType: Int)
}

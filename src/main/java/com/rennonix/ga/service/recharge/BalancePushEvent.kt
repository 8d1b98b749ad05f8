package com.rennonix.ga.service.recharge

import com.rennonix.ga.base.events.IEventHandler

/**
 * 钱包推送接口
 */

interface BalancePushEvent : IEventHandler {

    /**
     * 推送消息
     * @param amount 金额
     */
    fun onNotify(amount: Int)
}

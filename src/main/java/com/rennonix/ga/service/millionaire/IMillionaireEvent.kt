package com.rennonix.ga.service.millionaire

import com.rennonix.ga.base.events.IEventHandler

import unnamed.QuestionAndAnswerResult

/**
 * Each nested interface extends IEventHandler on its own, so a handler implements only the
 * callbacks it needs.
 */
interface IMillionaireEvent : IEventHandler {

    interface IFortuneTimer : IEventHandler{
        fun onCountDownTime(timeStamp: Int)
    }

    interface QuestionAndAnswerEvent : IEventHandler {
        fun onResult(result: QuestionAndAnswerResult)
    }

    interface PhaseAnimationEvent : IEventHandler {
        fun onAnimation(animId: Int, text: String)
    }

    interface WinnerEvent : IEventHandler {
        fun onWin(includeMe: Boolean, money: Int, totalPeople: Int)
    }
}

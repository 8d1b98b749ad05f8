package com.rennonix.ga.service.findfriend.event;

import com.rennonix.ga.base.events.IEventHandler;

public interface IFindFriendEvent extends IEventHandler {

    interface ISupplementMatchEvent extends IEventHandler {

        void showSupplementTimeOutDialog();

        void showSupplementMatchAgainDialog();

        void notifyUpdateSupplementState(boolean isMatch);

        void notifySupplementFinish();
    }

    /** The quick match's steps, which the quick-match bar and its dialogs follow. */
    interface IQuickMatchEvent extends IEventHandler {

        void showMatchSuccessDialog();

        void closeDialogAndEnterChannel();

        void showMatchTimeOutDialog(String gameName);

        void updateMatchSuccessDialogTime(int time);

        void showRetryMatchDialog();

        void networkTimeOutEvent();

        void startQuickMatch();

        void closeQuickMatchBarView();

        void updateQuickMatchTimeCountDown(int time);
    }
}

package com.rennonix.ga.service.user.info;

import com.rennonix.ga.base.events.IEventHandler;

public interface IUserInfoModifyManager$IUserInfoModifyAccountHandler extends IEventHandler {

    public void onModifyAccount(String newAccount);
}

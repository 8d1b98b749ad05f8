package com.rennonix.ga.service.user.info;

import com.rennonix.ga.base.events.IEventHandler;

public interface IUserInfoModifyManager$IUserInfoModifyNickNameHandler extends IEventHandler {

    void onModifyNickName(String newName);
}

package com.rennonix.ga.service.user.info;

import com.rennonix.ga.base.events.IEventHandler;

public interface IUserInfoModifyManager$IUserInfoModifySexHandler extends IEventHandler {

    void onModifySex(int sex);
}

package com.rennonix.ga.service.user.info;

import com.rennonix.ga.base.events.IEventHandler;

public interface IUserInfoModifyManager$IUserInfoModifySignTureHandler extends IEventHandler {

    void onModifySignture(String newSign);
}

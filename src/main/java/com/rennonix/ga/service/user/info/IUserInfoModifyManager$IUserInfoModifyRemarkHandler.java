package com.rennonix.ga.service.user.info;

import com.rennonix.ga.base.events.IEventHandler;

public interface IUserInfoModifyManager$IUserInfoModifyRemarkHandler extends IEventHandler {

    public void onModifyRemark(String remarkName);
}

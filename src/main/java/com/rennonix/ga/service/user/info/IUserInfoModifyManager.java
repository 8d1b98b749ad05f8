package com.rennonix.ga.service.user.info;

import java.util.List;

import unnamed.AlbumPhotoInfo;
import unnamed.IBaseManager;
import unnamed.UiCallback;

public interface IUserInfoModifyManager extends IBaseManager {

    void userInfoSignTureSex(final int sex, UiCallback uiCallback);

    void userInfoSignTureModify(final String newSign, UiCallback uiCallback);

    void userInfoNickNameModify(final String newName, final boolean refreshDirectly, UiCallback uiCallback);

    void bindPhone(final String account, String vercode, String skey, UiCallback uiCallback);

    void rebindPhoneRequest(final String oldAccount, final String account, boolean byEmail, UiCallback uiCallback);

    void uploadAlbumToQiniu(final List<AlbumPhotoInfo> infoList, UiCallback uiCallback);

    void getUserAlbumPhoto(final int type, UiCallback uiCallback);
}

package com.rennonix.ga.service.mutualbiz;

import com.rennonix.ga.base.events.IEventHandler;

public interface IGameFloatConfigEvent$IGameFloatDownload extends IEventHandler {

    void onGameFloatImgDownloadSucc();
}

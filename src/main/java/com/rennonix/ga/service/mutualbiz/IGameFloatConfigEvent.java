package com.rennonix.ga.service.mutualbiz;

import com.rennonix.ga.base.events.IEventHandler;

public interface IGameFloatConfigEvent extends IEventHandler {

    public interface IGameFloatConfig extends IEventHandler {

        public void onGameFloatConfigChange();
    }

    public interface IGameFloatDownload extends IEventHandler {

        void onGameFloatImgDownloadSucc();
    }
}

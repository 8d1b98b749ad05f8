package com.rennonix.ga.service.util;

import com.rennonix.ga.base.events.IEventHandler;

/**
 * Declares no methods; each nested interface is its own handler type, implemented separately.
 */
public interface IUpgradeEvent extends IEventHandler {

    interface IUpgradeNewAppVersionEvent extends IEventHandler {
        void onNewAppVersion(UpgradeInfo upgradeInfo, boolean showTip);
    }

    interface IUpgradeNewAppVersionReadEvent extends IEventHandler {
        void onNewAppVersionRead();
    }

    interface IUpgradeNewAppVersionDownloadEvent extends IEventHandler {
        void onNewAppVersionDownloadFinish(UpgradeInfo upgradeInfo);
        /**
         * Failure passes the same UpgradeInfo plus a message string.
         */
        void onNewAppVersionDownloadFail(UpgradeInfo upgradeInfo, String msg);
    }

    interface ISilentUpgradeEvent extends IEventHandler {
        void onSilentUpgrade(UpgradeInfo upgradeInfo);
    }

    interface IForceUpgradeEvent extends IEventHandler {
        void onForceUpgrade(UpgradeInfo upgradeInfo);
    }
}

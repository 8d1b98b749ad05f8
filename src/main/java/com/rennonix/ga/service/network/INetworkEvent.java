package com.rennonix.ga.service.network;

import com.rennonix.ga.base.events.IEventHandler;

import unnamed.AutoLoginFailInfo;
import unnamed.NetworkState;

public interface INetworkEvent extends IEventHandler {

    interface NetworkStateChangeEvent extends IEventHandler {

        void onNetworkStateChange(NetworkState state, NetworkState lastState);

        void onKicked(String reason);

        void onSessionTimeout();

        void onAutoLoginFailed(AutoLoginFailInfo info);
    }
}

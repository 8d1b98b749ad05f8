package com.rennonix.ga.service.accessibility;

import com.rennonix.ga.service.util.NotifyHelper;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

/**
 * 以相同通知ID进入前台后立即退出前台并停止自身
 */
public class TTAccessibilityService$Shadow extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(999, NotifyHelper.foregroundNotice(this));
        stopForeground(true);
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }
}

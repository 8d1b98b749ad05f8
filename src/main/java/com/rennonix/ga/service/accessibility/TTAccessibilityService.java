package com.rennonix.ga.service.accessibility;

import android.accessibilityservice.AccessibilityService;
import com.rennonix.ga.service.util.NotifyHelper;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.accessibility.AccessibilityEvent;

import com.rennonix.ga.base.util.Log;

/**
 * 辅助服务实现
 */
public class TTAccessibilityService extends AccessibilityService {

    private static final String LOG_TAG = "TTAccessibility";

    @Override
    public void onCreate() {
        super.onCreate();
        startKeepAliveService();
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();

        Log.d(LOG_TAG, "service connected");
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (event != null) {
            final int eventType = event.getEventType();
            switch (eventType) {
                case AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED:
                    Log.d(LOG_TAG, "AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED ==> " + event.getPackageName());
                    break;
                // View改变
                case AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED:
                    Log.d(LOG_TAG, "AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED ==> " + event.getPackageName());
                    break;
                // 当前所有活跃窗口
                case AccessibilityEvent.TYPE_WINDOWS_CHANGED:
                    Log.d(LOG_TAG, "AccessibilityEvent.TYPE_WINDOWS_CHANGED ==> " + event.getPackageName());
                    break;
                default:
                    Log.w(LOG_TAG, "un-support type : " + eventType);
                    break;
            }
        } else {
            Log.e(LOG_TAG, "WTF! invalid event at " + Build.PRODUCT + "-" + Build.BRAND + "-" + Build.VERSION.SDK_INT);
        }
    }

    @Override
    public void onInterrupt() {

    }

    /**
     * API 18以下直接以前台方式启动；
     * 否则先启动Shadow Service，再以前台方式启动
     */
    private void startKeepAliveService() {
        if (Build.VERSION.SDK_INT < 18) {
            startForeground(999, NotifyHelper.foregroundNotice(this));
        } else {
            startService(new Intent(this, Shadow.class));
            startForeground(999, NotifyHelper.foregroundNotice(this));
        }
    }

    /**
     * 以相同通知ID进入前台后立即退出前台并停止自身
     */
    public static class Shadow extends Service {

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
}

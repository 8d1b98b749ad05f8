package com.rennonix.g.onestepshare.controler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.rennonix.ga.R;
import com.rennonix.ga.base.util.DigestUtils;
import com.rennonix.ga.base.util.GsonUtil;
import com.rennonix.ga.base.util.Log;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import unnamed.BaseUiListener;
import unnamed.DataListener;
import unnamed.KeyboardUtil;
import unnamed.LoginSession;
import unnamed.Logger;
import unnamed.QqListener;
import unnamed.UserInfo;

/**
 * Runs one pending QQ request from the LoginSession singleton, reports the outcome to the
 * session's DataListener, then finishes. One instance handles exactly one request.
 */
public class UiControlActivity extends Activity {
    private final static String TAG = UiControlActivity.class.getSimpleName();
    private Tencent mTencent;
    private DataListener mDataListener;
    private QqListener mQqListener;
    private IUiListener mUiListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate id: " + DigestUtils.md5("YOUR_QQ_APP_ID"));
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
        LoginSession loginSessionMgr = LoginSession.getInstance();
        mDataListener = loginSessionMgr.getDataListener();
        // With no DataListener nobody can receive a result, so the activity ends before any
        // Tencent call is made. Only a login request (type 1) shows a toast.
        if (null == mDataListener) {
            Logger.log(TAG, "DataListener is null");
            if (loginSessionMgr.getType() == 1) {
                KeyboardUtil.showToast(this, R.string.login_failed);
            }
            finish();
            return;
        }

        initListeners();
        doThirdPlatformWork(loginSessionMgr);
    }

    private void initListeners() {
        mQqListener = new QqListener(this);
        mUiListener = new BaseUiListener(this);
    }

    private void notifyUserInfo(UserInfo userInfo) {
        Logger.log(TAG, "notifyRequestQQUserInfo");
        if (this.mDataListener != null) {
            mDataListener.onComplete(userInfo);
        }
    }

    /**
     * Each notify* method that ends a request forwards to the listener and then finishes, so the
     * first result closes the activity. notifyUserInfo forwards without finishing.
     */
    public final void notifyComplete(Object resultObj) {
        Logger.log(TAG, "notifyOnComplete");
        if (this.mDataListener != null) {
            mDataListener.onComplete(resultObj);
        }
        this.finish();
    }

    public final void notifyLoginCancel() {
        Logger.log(TAG, "notifyLoginCancel");
        if (this.mDataListener != null) {
            mDataListener.onCancel();
        }
        this.finish();
    }

    public final void notifyError(UiError uiError) {
        Logger.log(TAG, "notifyOnError uiError:" + uiError.toString());
        if (this.mDataListener != null) {
            mDataListener.onError(uiError);
        }
        this.finish();
    }

    private void doThirdPlatformWork(final LoginSession loginSessionMgr) {
        Bundle data = loginSessionMgr.getBundle();
        int type = loginSessionMgr.getType();
        Logger.log(TAG, "doThirdPlatformWork type: " + type);
        // Type codes: 1 is login, 3 is share to QQ, 4 is share to Qzone, 9 is server-side login.
        // Logins report to mUiListener and shares to mQqListener. Any other type finishes at once,
        // and the listener then only gets onDestroyActivity.
        switch(type) {
            case 1: {
                mTencent.login(this, "all", mUiListener);
                break;
            }
            case 3: {
                mTencent.shareToQQ(this, data, mQqListener);
                break;
            }
            case 4: {
                mTencent.shareToQzone(this, data, mQqListener);
                break;
            }
            case 9: {
                mTencent.loginServerSide(this, "all", mUiListener);
                break;
            }
            default: {
                Logger.log(TAG, "send Request no match type");
                this.finish();
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        Logger.log(TAG, "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        // The returned intent is passed to the SDK with mUiListener as the callback target.
        Tencent.onActivityResultData(requestCode,resultCode,data, mUiListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.log(TAG, "onDestroy:");
        // Runs on every destroy once a listener was found, whether a result arrived or not.
        if (null != mDataListener) {
            mDataListener.onDestroyActivity();
        }
        this.clearData();
    }

    private void clearData() {
        Logger.log(TAG, "clearData");
        if (this.mTencent != null) {
            mTencent = null;
            Logger.log(TAG, "clearData: mTencent");
        }
    }

    private static UserInfo parseJson(String s) {
        UserInfo userInfo = GsonUtil.fromJson(s, UserInfo.class);
        return userInfo;
    }

}

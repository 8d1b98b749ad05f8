package com.rennonix.ga.client.user;

import android.os.Bundle;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.client.user.signup.ThirdPartyLoginPanelFragment;
import com.rennonix.ga.client.widget.base.dialog.IdentifyCodeCheckingDialogFragment;
import com.rennonix.ga.service.user.ILoginEvent;

import unnamed.ErrorHandler;
import unnamed.LoginEventHandler;
import unnamed.ServiceLocator;

public class ThirdpartyLoginHandleFragment extends BaseFragment {

    public ThirdPartyLoginPanelFragment loginPanelFragment;
    ILoginEvent loginEvent = new LoginEventHandler(this);
    private IdentifyCodeCheckingDialogFragment checkingDialog;

    /**
     * Static accessors let outside handler classes reach the private dialog. The setter returns
     * its argument so a call can be used as an expression.
     */
    public static IdentifyCodeCheckingDialogFragment getCheckingDialog(ThirdpartyLoginHandleFragment fragment) {
        return fragment.checkingDialog;
    }

    public static IdentifyCodeCheckingDialogFragment setCheckingDialog(ThirdpartyLoginHandleFragment fragment,
            IdentifyCodeCheckingDialogFragment dialog) {
        fragment.checkingDialog = dialog;
        return dialog;
    }

    /**
     * The loading indicator is shown before the request starts. The shared
     * ErrorHandler.loginCallback receives the result.
     */
    public final void login(String thirdPartyId, String thirdPartyOpenId) {
        ErrorHandler.showLoading(getActivity(), getString(R.string.third_party_logging_in));
        ServiceLocator.getUserService().login(thirdPartyId, thirdPartyOpenId, ErrorHandler.loginCallback);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A new panel fragment is built on every onCreate, including after the fragment is
        // recreated.
        loginPanelFragment = new ThirdPartyLoginPanelFragment();
    }

    @Override public void onDestroy() {
        // Null until a dialog has been stored. It is dismissed before super.onDestroy so it does
        // not outlive the fragment.
        if (checkingDialog != null) {
            checkingDialog.dismissDialog();
        }
        super.onDestroy();
    }

    @Override
    protected final boolean isEventEnabled() {
        return true;
    }

    @Override
    protected final void registerEvents() {
        super.registerEvents();
        // Registered with this fragment as the source. Events arrive only because isEventEnabled
        // returns true.
        EventCenter.addHandlerWithSource(this, loginEvent);
    }
}

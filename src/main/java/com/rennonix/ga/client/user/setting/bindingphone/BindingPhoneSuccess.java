package com.rennonix.ga.client.user.setting.bindingphone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.toolbar.fragment.TextTitleBarFragment;

import unnamed.TitleBar;
import unnamed.TitleBarHost;

/**
 * Result screen shown after a phone number is bound.
 */
public class BindingPhoneSuccess extends TextTitleBarFragment {
    TextView resultText;

    /*
     * 基本方法
     */

    @Override
    public final void initTitleBar(TitleBarHost host) {
        configureTitle((TitleBar) host);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_binding_phone_success, container, false);
        resultText = (TextView) view.findViewById(R.id.result_text);

        // This requires a "phone" argument. A fragment created without an arguments bundle throws
        // a NullPointerException here.
        String phoneNum = getArguments().getString("phone");
        resultText.setText(getString(R.string.bind_phone_success, phoneNum));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private static void configureTitle(TitleBar titleBar) {
        titleBar.setTitle("绑定手机");
    }
}

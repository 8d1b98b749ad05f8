package com.rennonix.ga.client.user.setting.bindingphone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.toolbar.fragment.TextTitleBarFragment;

import unnamed.KeyboardUtil;
import unnamed.PhoneTextWatcher2;
import unnamed.BackClickListener;
import unnamed.PhoneFocusListener;
import unnamed.PhoneInputCallback;
import unnamed.SubmitClickListener;
import unnamed.TitleBar;
import unnamed.TitleBarHost;

/**
 * Screen for entering the phone number to bind. The title is always "输入手机号".
 */
public class BindingPhoneInputFragment extends TextTitleBarFragment {
    public EditText phoneEditText;
    public View clearButton;
    public View submitButton;
    public View backButton;

    PhoneTextWatcher2 phoneTextWatcher = new PhoneTextWatcher2();

    /*
     * 基本方法
     */

    @Override
    public final void initTitleBar(TitleBarHost host) {
        configureTitle((TitleBar) host);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_binding_phone_input, container, false);

        backButton = view.findViewById(R.id.back_button);
        phoneEditText = (EditText) view.findViewById(R.id.phone_input);
        clearButton = view.findViewById(R.id.clear_button);
        submitButton = view.findViewById(R.id.btn_submit_phone);

        // The callback is set before the watcher is attached below, so every text change the
        // watcher receives already has a callback.
        phoneTextWatcher.setCallback(new PhoneInputCallback(this));
        submitButton.setOnClickListener(new SubmitClickListener(this));

        phoneEditText.addTextChangedListener(phoneTextWatcher);
        // 焦点监听
        phoneEditText.setOnFocusChangeListener(new PhoneFocusListener(this));

        backButton.setOnClickListener(new BackClickListener(this));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so the keyboard reopens on the phone field whenever the
        // screen comes back. The field is set in onCreateView, which runs before onResume.
        KeyboardUtil.showKeyboard(getActivity(), phoneEditText);
    }

    private static void configureTitle(TitleBar titleBar) {
        titleBar.setTitle("输入手机号");
    }
}

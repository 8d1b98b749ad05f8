package com.rennonix.ga.client.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.rennonix.ga.R;

import com.rennonix.ga.client.common.app.toolbar.fragment.TextTitleBarFragment;

import unnamed.ClearPhoneClickListener;
import unnamed.HelpClickListener;
import unnamed.PhoneTextChangeCallback;
import unnamed.PhoneTextClickListener;
import unnamed.PhoneTextWatcher2;
import unnamed.ResetPasswordClickListener;
import unnamed.TitleBar;
import unnamed.TitleBarHost;
import unnamed.ToolbarActionListener;

/**
 * Step one of password recovery. It collects a phone number, and ResetPasswordClickListener on the
 * next button moves on from here.
 */
public class FindPasswordFragment extends TextTitleBarFragment {
    public View clearPhoneButton;
    public EditText phoneInput;
    public TextView nextButton;
    public TextView hintText;
    public View helpView;

    PhoneTextWatcher2 phoneWatcher;
    String phone;
    String presetPhone;

    /**
     * Only the "phone" extra is copied into the arguments. If the extra is missing, null is
     * stored, and initListeners then skips the prefill.
     */
    public static FindPasswordFragment newInstance(Intent intent) {
        FindPasswordFragment f = new FindPasswordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("phone", intent.getStringExtra("phone"));
        f.setArguments(bundle);
        return f;
    }

    @Override
    public final void initTitleBar(TitleBarHost titleBarHost) {
        setupToolbar((TitleBar) titleBarHost);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This is read before initListeners runs, because initListeners uses it to prefill the
        // input.
        phone = getArguments().getString("phone");
        final View v = inflater.inflate(R.layout.layout_user_find_password_step1, container, false);
        hintText = (TextView) v.findViewById(R.id.input_forgot_fragment_hint);
        hintText.setOnClickListener(new PhoneTextClickListener(this));
        helpView = v.findViewById(R.id.forgot_password_help);
        phoneWatcher = new PhoneTextWatcher2();
        clearPhoneButton = v.findViewById(R.id.clear_del_layout);
        nextButton = (TextView) v.findViewById(R.id.next_step);
        phoneInput = (EditText) v.findViewById(R.id.input_number);
        clearPhoneButton.setOnClickListener(new ClearPhoneClickListener(this));
        helpView.setOnClickListener(new HelpClickListener(this));
        initListeners();
        return v;
    }


    private void setupToolbar(TitleBar titleBar) {
        titleBar.setTitle(R.string.forget_password);
        titleBar.setActionListener(new ToolbarActionListener(this));
    }


    private void initListeners() {
        // This prefill runs before the watcher is attached, so it does not fire the text-change
        // callback. That is why the next button is enabled by hand.
        if (!TextUtils.isEmpty(presetPhone)) {
            nextButton.setEnabled(true);
            phoneInput.setText(presetPhone);
        }
        // The watcher is attached before the phone prefill below, so setting that text fires
        // PhoneTextChangeCallback just as typing would.
        phoneWatcher.setOnTextChangeCallback(new PhoneTextChangeCallback(this));
        phoneInput.addTextChangedListener(phoneWatcher);
        nextButton.setOnClickListener(new ResetPasswordClickListener(this));
        if (!TextUtils.isEmpty(phone)) {
            phoneInput.setText(phone);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

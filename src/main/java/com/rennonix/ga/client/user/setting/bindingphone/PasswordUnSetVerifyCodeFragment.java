package com.rennonix.ga.client.user.setting.bindingphone;

import android.os.Bundle;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.toolbar.fragment.TextTitleBarFragment;
import com.rennonix.ga.service.user.signup.IVerifyCodeEvent;

import unnamed.ClearConfirmClickListener;
import unnamed.ClearPasswordClickListener;
import unnamed.ConfirmPasswordTextWatcher;
import unnamed.CountdownTimer;
import unnamed.KeyboardUtil;
import unnamed.NewPasswordTextWatcher;
import unnamed.PhoneFormatter;
import unnamed.TitleBar;
import unnamed.TitleBarHost;
import unnamed.UnSetButtonClickListener;
import unnamed.UnSetFocusListener;
import unnamed.UnSetNextClickListener;
import unnamed.UnSetTextWatcher;
import unnamed.UnSetVerifyCodeEvent;

/**
 * Variant of the code verification step that also collects a new password and its confirmation.
 */
public class PasswordUnSetVerifyCodeFragment extends TextTitleBarFragment {

    public EditText passwordEditText;
    public EditText confirmPasswordEditText;
    public EditText codeEditText;
    View getCodeButton;
    public View clearPasswordButton;
    public View clearConfirmButton;
    public View nextButton;
    TextView phoneText;
    TextView tipText;
    TextView countdownText;

    public CountdownTimer countDownHelper;
    public ScrollView scrollView;
    public String phone;
    /**
     * 基本方法
     */

    @Override
    public final void initTitleBar(TitleBarHost host) {
        configureTitle((TitleBar) host);
    }

    private static void configureTitle(TitleBar titleBar) {
        titleBar.setTitle(R.string.verify_phone_title);
    }

    /**
     * One focusListener is shared by both password fields and the code field, so it has to tell
     * them apart by the focused view.
     */
    private void initPasswordViews(View view) {
        passwordEditText = (EditText) view.findViewById(R.id.input_password);
        confirmPasswordEditText = (EditText) view.findViewById(R.id.input_password_confirm);
        clearPasswordButton = view.findViewById(R.id.clear_password);
        clearConfirmButton = view.findViewById(R.id.clear_password_confirm);

        // 设置监听器
        passwordEditText.setOnFocusChangeListener(focusListener);
        confirmPasswordEditText.setOnFocusChangeListener(focusListener);
        passwordEditText.addTextChangedListener(new NewPasswordTextWatcher(this));
        confirmPasswordEditText.addTextChangedListener(new ConfirmPasswordTextWatcher(this));
        clearPasswordButton.setOnClickListener(new ClearPasswordClickListener(this));
        clearConfirmButton.setOnClickListener(new ClearConfirmClickListener(this));
    }

    /**
     * The countdown timer is created here, so this must run before onActivityCreated calls
     * start().
     */
    private void initCodeViews(View view) {
        getCodeButton = view.findViewById(R.id.btn_get_code);
        countdownText = (TextView) view.findViewById(R.id.txt_countdown);
        codeEditText = (EditText) view.findViewById(R.id.verify_code_input);

        // 设置监听器
        codeEditText.addTextChangedListener(textWatcher);
        getCodeButton.setOnClickListener(clickListener);
        codeEditText.setOnFocusChangeListener(focusListener);

        // 验证码倒计时
        countDownHelper = new CountdownTimer(this, countdownText);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_password_unset_verify_code, container, false);
        scrollView = (ScrollView) view.findViewById(R.id.scroll_view);
        // The code views are set up before the password views. Both use only field listeners, so
        // swapping the order would not change which listeners are attached.
        initCodeViews(view);
        initPasswordViews(view);

        nextButton = view.findViewById(R.id.btn_submit_code);
        tipText = (TextView) view.findViewById(R.id.txt_verify_tip);
        tipText.setText(Html.fromHtml(getString(R.string.bind_phone_verify_tip)));
        phoneText = (TextView) view.findViewById(R.id.phone_text);

        // This requires a "phone" argument. A missing arguments bundle throws a
        // NullPointerException here.
        phone = getArguments().getString("phone");
        phoneText.setText(PhoneFormatter.INSTANCE.format(phone));

        nextButton.setOnClickListener(new UnSetNextClickListener(this));

        return view;
    }

    /*
    * 点击-倒计时
    */
    View.OnClickListener clickListener = new UnSetButtonClickListener(this);

    View.OnFocusChangeListener focusListener = new UnSetFocusListener(this);

    TextWatcher textWatcher = new UnSetTextWatcher(this);

    /*
     * 倒计时逻辑
     */

    @Override
    public final void onVerifyCodeEventRegister() {
        super.onVerifyCodeEventRegister();
        // verifyCodeEvent is a field initializer, so it is already set when this registration
        // runs.
        EventCenter.addHandlerWithSource(this, verifyCodeEvent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 更新界面
        countDownHelper.start();
    }

    IVerifyCodeEvent verifyCodeEvent = new UnSetVerifyCodeEvent(this);

    /**
     * 更新页面
     */
    public final void restartCountDown() {
        // A late code event after detach must not restart the timer, so it returns early.
        if (!isAdded()) {
            return;
        }
        countDownHelper.restart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The keyboard is hidden on every resume, so no field grabs input when the screen returns.
        KeyboardUtil.hideKeyboard(getActivity());
    }

    @Override
    public final boolean isBackEnabled() {
        return true;
    }
}

package com.rennonix.ga.client.user.setting.bindingphone;

import android.os.Bundle;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.toolbar.fragment.TextTitleBarFragment;
import com.rennonix.ga.service.user.signup.IVerifyCodeEvent;

import unnamed.CountdownTimer;
import unnamed.PhoneFormatter;
import unnamed.SetCodeTextWatcher;
import unnamed.SetFocusListener;
import unnamed.SetNextClickListener;
import unnamed.SetSubmitClickListener;
import unnamed.SetVerifyCodeEvent;
import unnamed.SetButtonClickListener;
import unnamed.AgreeCheckedListener;
import unnamed.TitleBar;
import unnamed.TitleBarHost;

/**
 * Code verification step with a code field, an agreement checkbox and a resend countdown.
 */
public class PasswordSetVerifyCodeFragment extends TextTitleBarFragment {

    TextView phoneText;
    TextView tipText;
    TextView countdownText;
    public EditText verifyCodeEditText;
    public EditText codeEditText;
    public View clearButton;
    View getCodeButton;
    public View submitButton;
    public View nextButton;

    public CheckBox agreeCheckBox;

    public CountdownTimer countDownHelper;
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
     * This runs before the other views are looked up. It only needs the listener fields, which
     * field initializers have already set by the time onCreateView runs.
     */
    private void initViews(View view) {
        clearButton = view.findViewById(R.id.edit_clear_button);
        codeEditText = (EditText) view.findViewById(R.id.code_input);
        nextButton = view.findViewById(R.id.finish_set_password);
        agreeCheckBox = (CheckBox) view.findViewById(R.id.cb_bind_phone_confirm);

        // The clear button and the get-code button share one clickListener, so that listener has
        // to tell them apart by the clicked view.
        clearButton.setOnClickListener(clickListener);
        codeEditText.setOnFocusChangeListener(focusListener);
        agreeCheckBox.setOnCheckedChangeListener(new AgreeCheckedListener(this));
        nextButton.setOnClickListener(new SetNextClickListener(this));
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_password_set_verify_code, container, false);
        initViews(view);
        getCodeButton = view.findViewById(R.id.btn_get_code);
        countdownText = (TextView) view.findViewById(R.id.txt_countdown);
        submitButton = view.findViewById(R.id.btn_submit_code);
        verifyCodeEditText = (EditText) view.findViewById(R.id.verify_code_input);
        tipText = (TextView) view.findViewById(R.id.txt_verify_tip);
        tipText.setText(Html.fromHtml(getString(R.string.bind_phone_verify_tip)));
        phoneText = (TextView) view.findViewById(R.id.phone_text);

        // This requires a "phone" argument. It is kept in a public field so the listener classes
        // can read it.
        phone = getArguments().getString("phone");
        phoneText.setText(PhoneFormatter.INSTANCE.format(phone));

        // 设置监听器
        verifyCodeEditText.addTextChangedListener(textWatcher);
        // 验证码倒计时
        countDownHelper = new CountdownTimer(this, countdownText);
        // 提交
        submitButton.setOnClickListener(new SetSubmitClickListener(this));
        // 点击获取验证码
        getCodeButton.setOnClickListener(clickListener);
        // 输入框焦点变化
        verifyCodeEditText.setOnFocusChangeListener(focusListener);

        return view;
    }

    /*
     * 点击-倒计时
     */
    View.OnClickListener clickListener = new SetButtonClickListener(this);

    View.OnFocusChangeListener focusListener = new SetFocusListener(this);

    TextWatcher textWatcher = new SetCodeTextWatcher(this);

    /*
     * 倒计时逻辑
     */

    @Override
    public final void onVerifyCodeEventRegister() {
        super.onVerifyCodeEventRegister();
        // verifyCodeEvent is declared further down, but every field initializer runs before any
        // method. It is therefore never null here.
        EventCenter.addHandlerWithSource(this, verifyCodeEvent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 更新界面
        countDownHelper.start();
    }

    IVerifyCodeEvent verifyCodeEvent = new SetVerifyCodeEvent(this);

    /**
     * 更新页面
     */
    public final void restartCountDown() {
        // Code events can arrive after the fragment is detached. In that case the restart is
        // skipped instead of touching a timer whose views are gone.
        if (!isAdded()) {
            return;
        }
        countDownHelper.restart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public final boolean isBackEnabled() {
        // Back navigation is always allowed on this screen.
        return true;
    }
}

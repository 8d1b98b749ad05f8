package com.rennonix.ga.client.user;

import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.ResourceHelper;
import com.rennonix.ga.base.util.StringUtils;
import com.rennonix.ga.client.common.app.toolbar.fragment.TextTitleBarFragment;
import com.rennonix.ga.client.user.signup.SMSReceiver;
import com.rennonix.ga.client.widget.base.dialog.AlertDialogFragment;
import com.rennonix.ga.service.user.signup.IVerifyCodeEvent;

import unnamed.CloseClickListener;
import unnamed.CodeTextWatcher;
import unnamed.CountdownTimer;
import unnamed.ErrorMessageUtil;
import unnamed.KeyboardUtil;
import unnamed.PhaseCallback;
import unnamed.SmsReceivedCallback;
import unnamed.SmsVerifyCallback;
import unnamed.SubmitClickListener;
import unnamed.TitleBar;
import unnamed.TitleBarHost;
import unnamed.ToolbarActionListenerVerify;
import unnamed.VerifyCodeEventHandler;
import unnamed.VerifyResultCallback;

/**
 * Verification-code step. It shows the phone number, runs the resend countdown, listens for
 * incoming SMS and submits the entered code.
 */
public class VerifyCodeFragment extends TextTitleBarFragment {
    public String phone;

    public int fromType;
    public String presetCode;
    public String password;

    String nickname;
    int gender;
    Uri avatarUri;
    public String avatarPath;
    String inviteCode;

    TextView phoneText;
    public Button submitButton;
    public EditText codeInput;
    View helpView;
    TextView resendText;
    TextView tipText;
    View closeView;
    public CountdownTimer countdownTimer;

    SMSReceiver smsReceiver;

    private PhaseCallback verifyListener;

    /**
     * Built in the constructor so the callback exists before any lifecycle method runs and
     * getVerifyListener can return it at any time.
     */
    public VerifyCodeFragment() {
        verifyListener = new VerifyResultCallback(this, this);
    }

    /**
     * These static accessors give the helper callback classes access to private members.
     */
    public static PhaseCallback getVerifyListener(VerifyCodeFragment fragment) {
        return fragment.verifyListener;
    }

    public static void showErrorFor(VerifyCodeFragment fragment, int result, String message) {
        fragment.showError(result, message);
    }

    /**
     * Puts this screen over the display container with fromtype 2 and adds it to the back stack,
     * so Back returns to the previous screen. commitAllowingStateLoss still commits after the
     * activity state is saved, but the transaction can then be lost on restore.
     */
    public static void show(FragmentManager manager, String phone) {
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putString("pwd", phone);
        bundle.putInt("fromtype", 2);

        VerifyCodeFragment fragment = new VerifyCodeFragment();
        fragment.setArguments(bundle);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.display_fragment_container, fragment, VerifyCodeFragment.class.getSimpleName());
        transaction.addToBackStack(VerifyCodeFragment.class.getSimpleName());
        transaction.commitAllowingStateLoss();
    }

    /**
     * Known result codes map to fixed strings. Any other code shows the given message, or the
     * generic text for that code when the message is blank, with the code appended, e.g. "...
     * (1234 )".
     */
    private void showError(int result, String message) {
        if (StringUtils.isBlank(message)) {
            message = ErrorMessageUtil.getMessage(result);
        }
        String error;
        switch (result) {
            case ErrorMessageUtil.CODE_INVALID:
                error = ResourceHelper.getString(R.string.verify_code_invalid);
                break;
            case ErrorMessageUtil.CODE_TOO_MUCH:
                error = ResourceHelper.getString(R.string.verify_code_sending_too_much);
                break;
            case ErrorMessageUtil.PHONE_REGISTERED:
                error = ResourceHelper.getString(R.string.phone_has_been_registered);
                break;
            case ErrorMessageUtil.CODE_ONE_MINUTE:
                error = ResourceHelper.getString(R.string.verify_code_sending_one_minute);
                break;
            case ErrorMessageUtil.NETWORK_FAILED:
                error = ResourceHelper.getString(R.string.verify_code_sending_failed_try_different_network);
                break;
            default:
                error = message + " (" + result + " )";
        }
        // Resend is enabled again after every error so the user can ask for a new code.
        resendText.setEnabled(true);
        AlertDialogFragment dialog = AlertDialogFragment.newInstance(getString(R.string.error_dialog_title), error);
        dialog.setCancelableOutside(false);
        dialog.setPositiveButtonText(getString(R.string.error_dialog_confirm_button));
        FragmentManager fragmentManager = getFragmentManager();
        dialog.show(fragmentManager, "");
        if (VdsAgent.isRightClass("com/rennonix/ga/client/widget/base/dialog/AlertDialogFragment", "show",
                "(Landroid/support/v4/app/FragmentManager;Ljava/lang/String;)V",
                "android/support/v4/app/DialogFragment")) {
            VdsAgent.showDialogFragment(dialog, fragmentManager, "");
        }
    }

    @Override
    public final void onResumeVisible() {
        super.onResumeVisible();
        // The event handler is registered only once the screen is visible, with this fragment as
        // the source.
        EventCenter.addHandlerWithSource(this, verifyCodeEventHandler);
    }

    IVerifyCodeEvent verifyCodeEventHandler = new VerifyCodeEventHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The highest filter priority asks to receive SMS_RECEIVED ahead of other receivers. Any
     * earlier receiver is unregistered first, so building the view again on the same fragment
     * never leaves two receivers registered.
     */
    private void registerSmsReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(Integer.MAX_VALUE);
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        intentFilter.addCategory("android.intent.category.DEFAULT");
        if (smsReceiver != null) {
            requireActivity().unregisterReceiver(smsReceiver);
        }
        smsReceiver = new SMSReceiver();
        smsReceiver.setListener(new SmsReceivedCallback(this));
        requireActivity().registerReceiver(smsReceiver, intentFilter);
    }

    /**
     * The receiver can outlive a view recreation, because registerSmsReceiver replaces it there.
     * The last one is released here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (smsReceiver != null) {
            requireActivity().unregisterReceiver(smsReceiver);
        }
    }

    TextWatcher codeTextWatcher = new CodeTextWatcher(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.layout_user_auth_code, container, false);
        closeView = v.findViewById(R.id.verify_close);
        closeView.setOnClickListener(new CloseClickListener(this));
        return v;
    }

    private void setupToolbar(TitleBar titleBar) {
        titleBar.setTitle(R.string.signup_auth_code);
        titleBar.setActionListener(new ToolbarActionListenerVerify(this));
    }

    @Override
    public final void initTitleBar(TitleBarHost titleBarHost) {
        setupToolbar((TitleBar) titleBarHost);
    }

    /**
     * This runs after initListeners, so a preset code goes through codeTextWatcher as if it had
     * been typed.
     */
    private void initDefaultViews() {
        resendText.setText(R.string.resend_verify_code);
        if (!TextUtils.isEmpty(presetCode)) {
            codeInput.setText(presetCode);
        }
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        phoneText = (TextView) getView().findViewById(R.id.auth_code_phone_title);
        resendText = (TextView) getView().findViewById(R.id.resend_auth_code);
        // The timer must exist before onActivityCreated starts it.
        countdownTimer = new CountdownTimer(this, resendText);
        codeInput = (EditText) getView().findViewById(R.id.auth_code);
        submitButton = (Button) getView().findViewById(R.id.verify_code_submit);
        helpView = getView().findViewById(R.id.auth_code_help);
        // Missing arguments fall back to fromtype 1 and gender 0.
        fromType = getArguments().getInt("fromtype", 1);
        phone = getArguments().getString("phone");
        password = getArguments().getString("pwd");
        nickname = getArguments().getString("nickname");
        gender = getArguments().getInt("gender", 0);
        avatarUri = getArguments().getParcelable("smallface");
        inviteCode = getArguments().getString("inviteCode");
        tipText = (TextView) getView().findViewById(R.id.tip_text);
        tipText.setText(Html.fromHtml(getString(R.string.verify_code_hint)));
        // The receiver is registered before the listeners and the default text are set up.
        registerSmsReceiver();
        initListeners();
        initDefaultViews();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This is safe to call here because onActivityCreated runs after onViewCreated, which
        // built the timer.
        countdownTimer.start();
    }

    public View.OnClickListener submitClickListener = new SubmitClickListener(this);

    private void initListeners() {
        phoneText.setText(phone);
        codeInput.addTextChangedListener(codeTextWatcher);
        submitButton.setOnClickListener(submitClickListener);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void resetCountdown() {
        countdownTimer.reset();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The soft keyboard is hidden every time the screen leaves the foreground.
        KeyboardUtil.hideSoftInput();
    }

    @Override
    public final boolean isBackEnabled() {
        return true;
    }

    public PhaseCallback smsListener = new SmsVerifyCallback(this, this);
}

package com.rennonix.ga.client.user.signup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import android.arch.lifecycle.ViewModelProviders;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorratro.tt.viewmodel.captcha.CaptchaViewModel;
import com.rennonix.ga.base.concurrent.ConcurrentUtil;
import com.rennonix.ga.base.concurrent.ExecutorCenter;
import com.rennonix.ga.R;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.client.common.app.BaseFragment;

import unnamed.KeyboardUtil;
import unnamed.ManagerProxy;
import unnamed.RegisterCallback;
import unnamed.RegisterClickListener;
import unnamed.RegisterModel;
import unnamed.RegisterModelStore;
import unnamed.ThirdPartyAccount;
import unnamed.ThirdPartyRequest;

/**
 * Finishes sign-up for an account from a third-party platform and sends the text of the code field
 * along with it.
 */
public class ThirdPartySignupFragment extends BaseFragment {
    private static final String TAG = "ThirdPartySignupFragment";
    SimpleDraweeView avatarView;
    TextView nameText;
    EditText inputEditText;
    Button registerButton;

    /**
     * These defaults stay in place when no RegisterModel is stored, for example platformType -1
     * and an empty nickname.
     */
    String userName = "";
    String openId = "";
    int platformType = -1;
    int gender = 0;
    String avatarUrl = "";
    String nickName = "";

    public CaptchaViewModel captchaViewModel;

    public static ThirdPartySignupFragment newInstance() {
        return new ThirdPartySignupFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RegisterModel model = RegisterModelStore.INSTANCE.getModel();
        // The ViewModel is obtained before the null check, so captchaViewModel is set even when
        // the host gets finished.
        captchaViewModel = ViewModelProviders.of(this, getComponent()).get(CaptchaViewModel.class);
        // With no stored model the host activity is finished and the profile fields keep their
        // defaults.
        if (model == null) {
            Log.i(TAG, "registerModel is null");
            finishHost();
            return;
        }
        userName = model.getUserName();
        openId = model.getOpenId();
        platformType = model.getPlatformType();
        avatarUrl = model.getAvatarUrl();
        nickName = model.getNickName();
        gender = model.getGender();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_third_party_signup, container, false);

        avatarView = (SimpleDraweeView) view.findViewById(R.id.iv_user_icon);
        nameText = (TextView) view.findViewById(R.id.tv_user_name);
        inputEditText = (EditText) view.findViewById(R.id.et_invite_code);
        registerButton = (Button) view.findViewById(R.id.btn_register);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ManagerProxy.getImageLoader().loadImage(getActivity(), avatarUrl, avatarView, R.drawable.default_head_icon);
        nameText.setText(nickName);

        registerButton.setOnClickListener(new RegisterClickListener(this));
    }

    /**
     * Static entry point for the listener classes, since startRegister is private.
     */
    public static void register(ThirdPartySignupFragment fragment, ThirdPartyAccount account) {
        fragment.startRegister(account);
    }

    private void startRegister(ThirdPartyAccount account) {
        // The loading dialog is shown on the calling thread before any work moves to the io
        // executor.
        KeyboardUtil.showLoading(getActivity(), "正在注册");
        // The request is built on the io executor, and the result is handed back to the main
        // thread.
        ExecutorCenter.Schedulers.INSTANCE.io().execute(() -> postRegister(account));
    }

    private void postRegister(ThirdPartyAccount account) {
        ThirdPartyRequest request;
        // A null account yields a request built from the app id alone.
        if (account == null) {
            request = ThirdPartyRequest.CREATOR.create("YOUR_APP_ID");
        } else {
            request = ThirdPartyRequest.CREATOR.create("YOUR_APP_ID", account);
        }

        // submitRegistration reads inputEditText, a view, so it has to run on the main thread.
        ConcurrentUtil.INSTANCE.getMainThreadHandler().post(() -> submitRegistration(request));
    }

    private void submitRegistration(ThirdPartyRequest request) {
        ManagerProxy.getUserManager().registerByThirdParty(
                platformType,
                openId,
                userName,
                nickName,
                gender,
                inputEditText.getText().toString(),
                request,
                new RegisterCallback(this, this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The window resizes for the keyboard, and the keyboard starts hidden each time the screen
        // resumes.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}

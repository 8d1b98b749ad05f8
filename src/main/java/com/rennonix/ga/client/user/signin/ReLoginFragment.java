package com.rennonix.ga.client.user.signin;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.client.common.app.toolbar.fragment.TextTitleBarWithTStyleFragment;
import com.rennonix.ga.client.widget.base.dialog.IdentifyCodeCheckingDialogFragment;
import com.rennonix.ga.client.widget.summer.dialog.SummerAlertDialogFragment;
import com.rennonix.ga.service.user.ILoginEvent;

import unnamed.AccountTextWatcher;
import unnamed.AgreementCheckListener;
import unnamed.ClearAccountClickListener;
import unnamed.ErrorHandler;
import unnamed.ExtraLoginClickListener;
import unnamed.FooterClickListener;
import unnamed.ForgetPasswordClickListener;
import unnamed.LoginClickListener;
import unnamed.LoginEditorActionListener;
import unnamed.LoginHelper;
import unnamed.MainPageNavigator;
import unnamed.PasswordFocusListener;
import unnamed.QqLoginListener;
import unnamed.RegisterClickListener;
import unnamed.ReLoginEventListener;
import unnamed.ReLoginLoadTask;
import unnamed.ReLoginView;
import unnamed.ReportHelper;
import unnamed.ScrollToBottomTask;
import unnamed.ServiceLocator;
import unnamed.TabTitleBarConfig;
import unnamed.TitleBar;
import unnamed.TitleBarMenuItem;
import unnamed.TouchDismissListener;
import unnamed.UserInfo2;

/**
 * Implements ReLoginView so the separate listener classes can drive this screen through the
 * instance they are given.
 */
@Deprecated
public class ReLoginFragment extends TextTitleBarWithTStyleFragment implements ReLoginView {

    public EditText accountInput;

    TextView forgetPasswordText;

    public ImageView clearImage;

    public Button loginButton;

    public ScrollView scrollView;

    public LoginHelper loginHelper;

    public ImageView helpIcon;

    public View footerView;

    public boolean loginPending = false;


    SimpleDraweeView avatarView;

    CheckBox agreementCheck;

    Button registerButton;

    public UserInfo2 loginInfo;
    private IdentifyCodeCheckingDialogFragment identifyDialog;

    /* ************************ EVENT HANDLE *************************/
    ILoginEvent loginEvent = new ReLoginEventListener(this);

    TextView titleText;
    /* ************************ Lifecycle and Common Methods *************************/

    @Override
    protected final void configTitleBar(TabTitleBarConfig titleBar) {
        setupTitleBar((TitleBar) titleBar);
    }

    /**
     * Static accessors give the outside listener classes access to private members.
     */
    public static IdentifyCodeCheckingDialogFragment getIdentifyDialog(ReLoginFragment fragment) {
        return fragment.identifyDialog;
    }

    public static IdentifyCodeCheckingDialogFragment setIdentifyDialog(ReLoginFragment fragment,
            IdentifyCodeCheckingDialogFragment dialog) {
        fragment.identifyDialog = dialog;
        return dialog;
    }

    public static SummerAlertDialogFragment createAlertDialog(ReLoginFragment fragment, String message) {
        return fragment.buildAlertDialog(message);
    }

    public static String getFormattedPhone(ReLoginFragment fragment) {
        return fragment.formatPhone();
    }

    public static String getLogTag(ReLoginFragment fragment) {
        return fragment.logTag;
    }

    // Splits the number into groups of 3-4-4 digits
    private String formatPhone() {
        char[] chars = loginInfo.phone.toCharArray();
        String formatted = "";
        for (int index = 0; index < chars.length; index++) {
            formatted = formatted + chars[index];
            if (index == 2 || index == 6) {
                formatted = formatted + " ";
            }
        }
        return formatted;
    }

    private void setupTitleBar(TitleBar titleBar) {
        titleBar.setTitleText(getString(R.string.relogin_title));
        titleBar.setTitleGravity(Gravity.CENTER);
        // The back button is hidden, so the right-hand "switch account" menu is the way to a
        // different login.
        titleBar.hideLeftButton();
        titleBar.addRightTextMenu(R.string.switch_account);
    }

    @Override
    public void onMenuItemClick(int itemIndex, TitleBarMenuItem menuItem, View titleBar) {
        // Skips opening the login screen while the host is finishing.
        if (!isHostActivityFinishing()) {
            LoginFragment.show(getFragmentManager());
        }
    }

    private SummerAlertDialogFragment buildAlertDialog(String message) {
        return SummerAlertDialogFragment.newInstance(getString(R.string.login_failed_title),
                message);
    }

    @Override
    public void onDestroy() {
        // Dismissed before super.onDestroy so it does not outlive the fragment.
        if (identifyDialog != null) {
            identifyDialog.dismissDialog();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears any loading indicator from a login still in flight when the view goes away.
        ErrorHandler.dismissLoading();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be non-null: onCreateView, onResume and handleKeyEvent all dereference it.
        loginInfo = ServiceLocator.getUserService().getLastLoginInfo();
    }


    @Override
    protected final boolean isEventEnabled() {
        return true;
    }

    @Override
    protected final void registerEvents() {
        super.registerEvents();
        EventCenter.addHandlerWithSource(this, loginEvent);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_re_login, container, false);
        avatarView = (SimpleDraweeView)rootView.findViewById(R.id.lastlogin_headPic);
        titleText = (TextView) rootView.findViewById(R.id.lastlogin_AccountNum);
        accountInput = (EditText) rootView.findViewById(R.id.lastlogin_input);
        loginButton = (Button) rootView.findViewById(R.id.lastlogin);
        registerButton = (Button) rootView.findViewById(R.id.lastlogin_register);
        forgetPasswordText = (TextView) rootView.findViewById(R.id.lastlogin_forgetPassword);
        agreementCheck = (CheckBox) rootView.findViewById(R.id.login_agreement);
        clearImage = (ImageView) rootView.findViewById(R.id.lastlogin_clearAccount);
        helpIcon = (ImageView) rootView.findViewById(R.id.lastlogin_help);
        scrollView = (ScrollView) rootView.findViewById(R.id.lastlogin_scrollView);
        titleText.setText(loginInfo.displayAccount);
        clearImage.setOnClickListener(new ClearAccountClickListener(this));
        rootView.findViewById(R.id.login_otherloginmethod_bottom_link).setOnClickListener(new ExtraLoginClickListener(this));
        // INVISIBLE rather than GONE, so the icon keeps its space in the layout.
        clearImage.setVisibility(View.INVISIBLE);
        forgetPasswordText.setOnClickListener(new ForgetPasswordClickListener(this));
        registerButton.setOnClickListener(new RegisterClickListener(this));
        accountInput.setOnEditorActionListener(new LoginEditorActionListener(this));
        loginButton.setOnClickListener(new LoginClickListener(this));
        rootView.findViewById(R.id.lastlogin_layout).setOnTouchListener(new TouchDismissListener(this));
        footerView = rootView.findViewById(R.id.layout_main_page_tab_bar_item_about);
        footerView.setOnClickListener(new FooterClickListener(this));
        accountInput.setOnFocusChangeListener(new PasswordFocusListener(this));
        // Types 1 and PLATFORM_QQ are third-party logins. They hide the input, enable the button
        // at once and are the only cases that create loginHelper. Other types log in with the text
        // typed into accountInput, which the watcher tracks.
        if (loginInfo.loginType == 1) {
            loginHelper = new LoginHelper(getContext());
            footerView.setVisibility(View.GONE);
            accountInput.setVisibility(View.GONE);
            loginButton.setEnabled(true);
            loginButton.setText(R.string.login_with_sina);
        } else if (loginInfo.loginType == QqLoginListener.PLATFORM_QQ) {
            loginHelper = new LoginHelper(getContext());
            footerView.setVisibility(View.GONE);
            accountInput.setVisibility(View.GONE);
            loginButton.setEnabled(true);
            loginButton.setText(R.string.login_with_qq);
        } else {
            accountInput.addTextChangedListener(new AccountTextWatcher(this));
        }
        agreementCheck.setOnCheckedChangeListener(new AgreementCheckListener(this));

        new ReportHelper();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Posted so the scroll runs after layout, once the scroll range is known.
        scrollView.post(new ScrollToBottomTask(this));
        new ReLoginLoadTask(this, getActivity());
    }

    @Override public void onResume() {
        super.onResume();
        // The keyboard resizes the window instead of covering the form, and it stays hidden on
        // entry.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (loginHelper != null) {
            LoginHelper.onHostResume();
        }
        // With a session already present, re-login is skipped. Finishing the host keeps back from
        // returning here. The avatar load below still runs.
        if (ServiceLocator.getUserService().isLogin()) {
            Log.i(logTag, "not need to login");
            MainPageNavigator.toMainPage(getActivity());
            finishHostActivity();
        }
        ServiceLocator.getImageService().loadSmallIcon(getActivity(), loginInfo.account, avatarView);
    }

    @Override public void onPause() {
        super.onPause();
        if (loginHelper != null) {
            loginHelper.onHostPause();
        }
        // Hides the keyboard whenever the screen leaves the foreground.
        ErrorHandler.hideSoftInput(getActivity(), getView());
    }


    /* ************************ Common Methods *************************/

    public final void login(String username, String password) {
        // The shared ErrorHandler.loginCallback receives the result.
        ErrorHandler.showLoadingRes(getActivity(), R.string.logging_in);
        ServiceLocator.getUserService().login(username, password, ErrorHandler.loginCallback);
    }

    @Override
    public final boolean handleKeyEvent(KeyEvent event) {
        // Enter and D-pad centre both submit. Every other key returns false so it keeps
        // propagating.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                ErrorHandler.hideSoftInput(getActivity(), accountInput);
                // These branches must match onCreateView, because loginHelper exists only for
                // types 1 and PLATFORM_QQ.
                if (loginInfo.loginType == 1) {
                    ErrorHandler.showLoadingRes(getActivity(), R.string.logging_in);
                    loginHelper.loginWithSina();
                } else if (loginInfo.loginType == QqLoginListener.PLATFORM_QQ) {
                    ErrorHandler.showLoadingRes(getActivity(), R.string.logging_in);
                    loginHelper.loginWithQQ();
                } else {
                    // The input's text is sent as the password for the remembered account.
                    login(loginInfo.account, accountInput.getText().toString());
                }
                return true;
        }
        return false;
    }


}

package com.rennonix.ga.client.user.signup

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import com.dorratro.tt.viewmodel.captcha.CaptchaViewModel
import com.dorratro.tt.viewmodel.login.LoginViewModel
import com.rennonix.ga.R
import com.rennonix.ga.base.concurrent.ExecutorCenter.Schedulers
import com.rennonix.ga.base.events.EventCenter
import com.rennonix.ga.base.util.Log
import com.rennonix.ga.base.util.ResourceHelper
import com.rennonix.ga.base.util.StringUtils
import com.rennonix.ga.client.common.app.toolbar.fragment.TextTitleBarFragment
import com.rennonix.ga.client.picture.PictureActivity
import com.rennonix.ga.client.widget.summer.dialog.SummerAlertDialogFragment
import com.rennonix.ga.service.user.signup.IVerifyCodeEvent
import unnamed.BackClickListener
import unnamed.BlankAreaClickListener
import unnamed.CaptchaViewModelInitializer
import unnamed.ChannelStats
import unnamed.CountdownTimer
import unnamed.ErrorMessageUtil
import unnamed.GenderCheckedListener
import unnamed.ImageCropper
import unnamed.InputFocusListener
import unnamed.InputTextWatcher
import unnamed.InviteInfo
import unnamed.InviteTextWatcher
import unnamed.KeyboardUtil
import unnamed.LoginCallback
import unnamed.LoginFailureObserver
import unnamed.LoginPhaseHandler
import unnamed.LoginViewModelInitializer
import unnamed.ManagerProxy
import unnamed.PhaseCallback
import unnamed.PictureUtil
import unnamed.SignUpClickListener
import unnamed.SignUpRunnable
import unnamed.SignupController
import unnamed.SignupPhaseHandler
import unnamed.TitleBar
import unnamed.TitleBarHost
import unnamed.VerifyCodeEventHandler
import unnamed.ViewClickListener

class SummerSignupFragment : TextTitleBarFragment() {
    private var hasBack: Boolean = false
    internal var phone: String? = null
    internal var password: String? = null

    internal lateinit var countdownTimer: CountdownTimer
    internal lateinit var nameEdit: EditText
    internal lateinit var verifyCodeEdit: EditText
    private lateinit var nameClear: ImageView
    internal lateinit var genderRadioGroup: RadioGroup
    private var portraitUri: Uri? = null
    private lateinit var uploadView: ImageView
    private lateinit var inviteBar: View
    private lateinit var scrollView: ScrollView
    private lateinit var nickname: String
    private lateinit var verifyCode: String

    private var mode: Int = 1
    private val TIMEOUT_MILLIS = 2000
    private var lastSendTime: Long = 0
    internal lateinit var inviteEdit: EditText
    private lateinit var registBtn: TextView
    internal var isInviteOK = false
    private lateinit var rootView: View
    private lateinit var verifyCodeClear: ImageView
    private lateinit var verifyView: TextView
    private lateinit var inviteClear: ImageView
    internal lateinit var lastTouchView: View

    private val captchaViewModel: CaptchaViewModel by lazy(CaptchaViewModelInitializer(this))

    private var cropUri: Uri? = null

    internal var signUpPhase: PhaseCallback = SignupPhaseHandler(this, this)
    private var genderCheckedListener: RadioGroup.OnCheckedChangeListener = GenderCheckedListener(this)
    private var inputFocusListener: View.OnFocusChangeListener = InputFocusListener(this)
    private var inputTextWatcher: TextWatcher = InputTextWatcher(this)
    private val viewClickListener: View.OnClickListener = ViewClickListener(this)
    private val verifyCodeEvent: IVerifyCodeEvent = VerifyCodeEventHandler(this)

    var loginPhase: PhaseCallback = LoginPhaseHandler(this, this)
        private set

    private val loginViewModel: LoginViewModel by lazy(LoginViewModelInitializer(this))

    override fun hasCustomTitleBar() = true

    fun resetVerifyTimer() {
        // Does nothing when the fragment is not attached, so late callbacks do not touch the
        // timer.
        if (!isAdded) {
            return
        }
        countdownTimer.reset()
    }

    internal fun showError(code: Int, msg: String?) {
        val errorMsg: String = when (code) {
            ErrorMessageUtil.NETWORK_FAILED -> ResourceHelper.getString(R.string.verify_code_sending_failed_try_different_network)
            ErrorMessageUtil.PHONE_REGISTERED -> ResourceHelper.getString(R.string.phone_has_been_registered)
            ErrorMessageUtil.CODE_TOO_MUCH -> ResourceHelper.getString(R.string.verify_code_sending_too_much)
            ErrorMessageUtil.CODE_INVALID -> ResourceHelper.getString(R.string.verify_code_invalid)
            else -> "${ErrorMessageUtil.getMessage(code, msg)}($code)"
        }
        // Re-enabled on every error so the user can request a code again.
        verifyView.isEnabled = true
        val dialog = SummerAlertDialogFragment.newInstance(getString(R.string.common_error_tips), errorMsg)
        dialog.setShowCancelButton(false)
        dialog.setPositiveText(getString(R.string.common_sure_title))
        dialog.show(fragmentManager, "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reported only on the first install.
        if (ManagerProxy.getInstance().isFirstInstall) {
            ChannelStats.report("640002210002")
        }
    }

    override fun parseArguments(state: Bundle?) {
        super.parseArguments(state)
        if (state != null) {
            // Defaults to true when the bundle lacks "hasback"; if there is no bundle at all,
            // hasBack stays false.
            hasBack = state.getBoolean("hasback", true)
            phone = state.getString("phone")
            password = state.getString("pwd")
        }
    }

    override fun initTitleBar(titleBar: TitleBarHost?) {
        setupTitleBar(titleBar as TitleBar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {
        return inflater.inflate(R.layout.summer_fragment_signup, container, false).apply {
            SignupController.setup(requireActivity(), findViewById<TextView>(R.id.summer_title_bar))
            verifyCodeClear = findViewById(R.id.user_verify_code_empty)
            verifyView = findViewById(R.id.user_verify_code_timer)
            nameEdit = findViewById(R.id.user_nickname)
            verifyCodeEdit = findViewById(R.id.userVerifyCode)
            nameClear = findViewById(R.id.user_nick_name_empty)
            genderRadioGroup = findViewById(R.id.user_gender_choose)
            uploadView = findViewById(R.id.upload_face)
            uploadView.setOnClickListener(viewClickListener)
            inviteBar = findViewById(R.id.user_invite_bottom)
            lastTouchView = findViewById(R.id.new_login_focus)
            inviteEdit = findViewById(R.id.user_invite)
            inviteClear = findViewById(R.id.user_invite_empty)
            registBtn = findViewById(R.id.user_login)
            // A stored invite code hides the invite field, its clear button and bar; otherwise the
            // field and bar show, and the clear button waits for updateButtonState.
            if (!StringUtils.isBlank(InviteInfo.getInstance().getInviteCode())) {
                KeyboardUtil.setGone(inviteEdit)
                KeyboardUtil.setGone(inviteClear)
                KeyboardUtil.setGone(inviteBar)
            } else {
                KeyboardUtil.setVisible(inviteEdit)
                KeyboardUtil.setVisible(inviteBar)
            }
            scrollView = findViewById(R.id.sc_signup_panel)
            // Created here so it exists before onActivityCreated starts it; resetVerifyTimer
            // relies on this too.
            countdownTimer = CountdownTimer(this@SummerSignupFragment, verifyView)
            nameEdit.onFocusChangeListener = inputFocusListener
            inviteEdit.onFocusChangeListener = inputFocusListener
            verifyCodeEdit.onFocusChangeListener = inputFocusListener
            verifyCodeEdit.addTextChangedListener(inputTextWatcher)
            verifyCodeClear.setOnClickListener { verifyCodeEdit.setText("") }
            this@SummerSignupFragment.rootView = findViewById(R.id.user_sign_up_verify_parent)
            rootView.setOnClickListener(BlankAreaClickListener(this@SummerSignupFragment))

            loginViewModel.observeUserInfo(this@SummerSignupFragment)
            loginViewModel.loginFailure.observe(this@SummerSignupFragment,
                    LoginFailureObserver(this@SummerSignupFragment))
        }
    }

    private fun setupTitleBar(bar: TitleBar) {
        // The left button and its listener are added only when hasBack is false.
        if (!hasBack) {
            bar.showLeftButton()
            bar.setOnLeftButtonClickListener(BackClickListener(this))
        }
        bar.update()
    }

    override fun onActivityCreated(onSaveState: Bundle?) {
        super.onActivityCreated(onSaveState)
        // Restores the crop target written in onSaveInstanceState; stays null on a fresh start.
        cropUri = onSaveState?.getParcelable("crop_image_uri")
        bindListeners()
        countdownTimer.start()
    }

    private fun bindListeners() {
        inviteClear.setOnClickListener(viewClickListener)
        nameClear.setOnClickListener(viewClickListener)
        inviteEdit.addTextChangedListener(InviteTextWatcher(this))
        nameEdit.addTextChangedListener(inputTextWatcher)
        registBtn.setOnClickListener(SignUpClickListener(this))
        genderRadioGroup.setOnCheckedChangeListener(genderCheckedListener)
    }

    override fun onPause() {
        super.onPause()
        KeyboardUtil.dismissProgress()
    }

    override fun onResumeVisible() {
        super.onResumeVisible()
        EventCenter.addHandlerWithSource(this, verifyCodeEvent)
    }

    internal fun signUp(pwd: String?, callback: LoginCallback? = null) {
        // Progress is shown before the IO task starts; onPause dismisses it.
        KeyboardUtil.showProgress(activity, "正在注册")
        Schedulers.io().execute(SignUpRunnable(this, callback, pwd))
    }

    internal fun updateButtonState() {
        val nameLen = nameEdit.text.length
        val inviteLen = inviteEdit.text.length
        val pwdLen = verifyCodeEdit.text.length
        // The invite clear button shows only when there is text and isInviteOK is set.
        if (inviteLen > 0 && isInviteOK) {
            KeyboardUtil.setVisible(inviteClear)
        } else {
            KeyboardUtil.setInvisible(inviteClear)
        }
        // pwdLen is the verify code length; its clear button shows only while the field has text
        // and focus.
        if (pwdLen > 0 && verifyCodeEdit.isFocused) {
            verifyCodeClear.visibility = View.VISIBLE
        } else {
            verifyCodeClear.visibility = View.INVISIBLE
        }
        if (nameLen > 0 && nameEdit.text.isNotEmpty()) {
            if (nameEdit.isFocused) {
                nameClear.visibility = View.VISIBLE
            } else {
                nameClear.visibility = View.INVISIBLE
            }
        } else {
            nameClear.visibility = View.INVISIBLE
        }
        // Sign-up needs a nickname and a verify code; invite code and gender are not required
        // here.
        registBtn.isEnabled = nameLen > 0 && pwdLen > 0
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                ImageCropper.REQUEST_CROP -> if (data != null) {
                    // The cropped image is read from cropUri, not from the returned intent; the
                    // intent only has to be non-null.
                    portraitUri = cropUri
                    Log.i(logTag(), "sign up while upload user portrait: $portraitUri")
                    if (portraitUri != null) {
                        uploadView.setImageBitmap(KeyboardUtil.decodeBitmap(activity, portraitUri))
                    }
                }
                // Request code 1 returns a path in an extra keyed by PictureActivity's simple
                // class name.
                1 -> if (data != null) {
                    val pathString = data.getStringExtra(PictureActivity::class.java.simpleName)
                    cropImage(pathString)
                }
                // Request code 10 ignores the intent and reads the path from
                // PictureUtil.getCameraPicturePath.
                10 -> {
                    val targetFile = PictureUtil.getCameraPicturePath(activity)
                    cropImage(targetFile)
                }
            }
        }
    }

    private fun cropImage(pathString: String?) {
        if (!StringUtils.isBlank(pathString)) {
            // Each crop gets a new target URI, replacing any earlier one.
            cropUri = ImageCropper.createCropUri(context)
            ImageCropper.startCrop(this, pathString, cropUri)
        } else {
            Log.i(logTag(), "crop image picture pathString is empty")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // cropUri is saved here and restored in onActivityCreated so a crop result that arrives
        // after the fragment is recreated still finds its target; without it portraitUri would be
        // set to null.
        outState.putParcelable("crop_image_uri", cropUri)
    }

    internal fun uploadPortrait() {
        // The return skips the null call below, so savePortrait runs exactly once, with null when
        // no portrait was cropped.
        portraitUri?.let {
            ImageCropper.savePortrait(phone, it.toString())
            return
        }
        ImageCropper.savePortrait(phone, null)
    }
}

package com.rennonix.ga.client

import android.arch.lifecycle.ViewModelProviders
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.dorratro.tt.viewmodel.login.FastLoginViewModel
import com.dorratro.tt.viewmodel.login.LoginViewModel
import com.rennonix.ga.base.concurrent.ExecutorCenter.Schedulers
import com.rennonix.ga.base.util.Log
import com.rennonix.ga.client.common.app.BaseFragment
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import unnamed.ExposureHelper
import unnamed.FastLoginObserver
import unnamed.ImageScheduleRunnable
import unnamed.ImageScheduleUiHandler
import unnamed.LoginClickListener
import unnamed.LoginStateObserver
import unnamed.SessionHelper
import unnamed.SignUpClickListener
import unnamed.ThirdPlatformLoginHelper

class WelcomeFragment : BaseFragment() {

    private lateinit var loginView: View
    private lateinit var signUpView: View
    lateinit var background: ImageView
    lateinit var oneClickLoginView: View

    private var imageIndex = 0

    /**
     * One thread, so image switches run one at a time; it is shut down only in onDestroy.
     */
    private var scheduledExecutor: ScheduledExecutorService = Executors.newScheduledThreadPool(1)
    private var imageScheduleTask: ScheduledFuture<*>? = null
    lateinit var imageScheduleUiHandler: ImageScheduleUiHandler


    private lateinit var thirdPlatformLoginHelper: ThirdPlatformLoginHelper

    /**
     * Created on first use, once component is available; both view models come from this
     * fragment's own store.
     */
    private val fastLoginViewModel by lazy {
        ViewModelProviders.of(this, component).get(FastLoginViewModel::class.java)
    }

    private val loginViewModel by lazy {
        ViewModelProviders.of(this, component).get(LoginViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.activity_welcome, container, false)
        loginView = view.findViewById(R.id.btn_login)
        signUpView = view.findViewById(R.id.btn_sign_up)
        background = view.findViewById(R.id.welcome_background)
        oneClickLoginView = view.findViewById(R.id.btn_one_click_login)
        bindClickListeners()
        thirdPlatformLoginHelper = ThirdPlatformLoginHelper(requireActivity(), view)
        thirdPlatformLoginHelper.setListener(object : ThirdPlatformLoginHelper.Listener {
            override fun onLoginSuccess(code: String?) {
                // A null code is ignored and no fast login starts.
                code?.let {
                    fastLogin(it)
                }
            }
        })

        // setup must run before reset.
        SessionHelper.setup(requireContext())
        SessionHelper.reset()

        loginViewModel.observeUserInfo(this)
        loginViewModel.observeVerifyState(this)
        return view
    }

    override fun isEventSource(): Boolean {
        return true
    }

    fun updateExposureTime() {
        ExposureHelper.update(requireContext(), object : ExposureHelper.Callback {
            override fun onFinish(upload: Boolean) {
                tryRequireProto()
            }
        })
    }

    fun fastLogin(token: String) {
        // fastLogin is invoked off the main thread.
        Schedulers.io().execute {
            fastLoginViewModel.fastLogin(token) { s, e ->
                if (s == 0L) {
                    reportFastLoginMetrics(e, 200, "一键登录成功")
                } else {
                    reportFastLoginMetrics(e, 400, "一键登录失败")
                }
            }
        }
    }

    /** After the exposure time is updated: nothing more is required before login. */
    fun tryRequireProto() {
        Log.i(logTag, "tryRequireProto")
    }

    fun reportFastLoginMetrics(message: String, code: Int, description: String) {
        Log.i(logTag, "fast login %d %s %s", code, description, message)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created here, before onResume first schedules ImageScheduleRunnable.
        imageScheduleUiHandler = ImageScheduleUiHandler(this)
        // Both observers are bound to this fragment's lifecycle.
        fastLoginViewModel.fastLoginResult.observe(this, FastLoginObserver(this))
        fastLoginViewModel.loadingStatus.observe(this, LoginStateObserver(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        scheduledExecutor.shutdownNow()
    }

    override fun onResume() {
        super.onResume()
        // Runs at once and then every 3 s; each resume schedules a new task, so onPause must
        // cancel the previous one.
        imageScheduleTask = scheduledExecutor.scheduleAtFixedRate(ImageScheduleRunnable(this), 0, 3, TimeUnit.SECONDS)
        thirdPlatformLoginHelper.onResume()
    }

    override fun onPause() {
        super.onPause()
        // cancel(true) also interrupts a switch in progress.
        imageScheduleTask?.cancel(true)
        thirdPlatformLoginHelper.onPause()
    }

    private fun bindClickListeners() {
        loginView.setOnClickListener(LoginClickListener(this))
        signUpView.setOnClickListener(SignUpClickListener(this))
    }

    // cross-fades the background through the four welcome images in turn
    fun switchBackgroundImage() {
        // Steps 1→2, 2→3, 3→4, 4→1; for example imageIndex 5 gives 5 % 4 = 1, fading image 2 into
        // image 3. A negative index would yield null and leave the image unchanged.
        when (imageIndex % 4) {
            0 -> TransitionDrawable(
                arrayOf(
                    resources.getDrawable(R.drawable.welcome_image_1),
                    resources.getDrawable(R.drawable.welcome_image_2)
                )
            )
            1 -> TransitionDrawable(
                arrayOf(
                    resources.getDrawable(R.drawable.welcome_image_2),
                    resources.getDrawable(R.drawable.welcome_image_3)
                )
            )
            2 -> TransitionDrawable(
                arrayOf(
                    resources.getDrawable(R.drawable.welcome_image_3),
                    resources.getDrawable(R.drawable.welcome_image_4)
                )
            )
            3 -> TransitionDrawable(
                arrayOf(
                    resources.getDrawable(R.drawable.welcome_image_4),
                    resources.getDrawable(R.drawable.welcome_image_1)
                )
            )
            else -> null
        }?.apply {
            background.setImageDrawable(this)
            // The cross-fade lasts 1000 ms.
            startTransition(1000)
        }
        // Incremented even when no drawable was set.
        imageIndex++
    }

    companion object {
        fun newInstance() = WelcomeFragment()
    }
}

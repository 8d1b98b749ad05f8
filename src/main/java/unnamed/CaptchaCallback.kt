package unnamed

import android.content.Context
import com.dorratro.tt.viewmodel.login.FastLoginViewModel
import com.rennonix.ga.client.common.app.BaseFragment

/** A solved captcha: the request it guarded is sent again with the ticket. */
class CaptchaCallback(private val viewModel: FastLoginViewModel, private val captchaInfo: CaptchaInfo,
                      private val fragment: BaseFragment, private val context: Context)

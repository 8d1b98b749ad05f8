package unnamed

import android.arch.lifecycle.LifecycleOwner
import com.rennonix.ga.client.user.VerifyCodeFragment

/** The answer to the code that came by SMS: the same as a typed one's. */
class SmsVerifyCallback(fragment: VerifyCodeFragment, owner: LifecycleOwner) : VerifyResultCallback(fragment, owner)

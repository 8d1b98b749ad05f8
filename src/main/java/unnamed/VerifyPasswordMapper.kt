package unnamed

import android.content.Context
import com.rennonix.ga.R

/** Turns the server's answer to a parent-mode password (0: taken) into what the user is told. */
class VerifyPasswordMapper(private val context: Context, private val modelStatus: Boolean) : (Int) -> ParentGuideVerifyResult {
    override fun invoke(result: Int): ParentGuideVerifyResult = when {
        result != 0 -> ParentGuideVerifyResult(false, !modelStatus, context.getString(R.string.error_password_wrong))
        modelStatus -> ParentGuideVerifyResult(true, true, context.getString(R.string.parent_mode_on))
        else -> ParentGuideVerifyResult(true, false, context.getString(R.string.parent_mode_off))
    }
}

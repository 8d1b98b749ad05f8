package unnamed

import android.content.Context

/** [dp] in pixels of this context's screen. */
fun Context.dp2px(dp: Int): Int = KeyboardUtil.dp2px(this, dp.toFloat())

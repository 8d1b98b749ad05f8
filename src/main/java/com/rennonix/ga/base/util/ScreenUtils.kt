package com.rennonix.ga.base.util

import android.content.Context

object ScreenUtils {

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density
}

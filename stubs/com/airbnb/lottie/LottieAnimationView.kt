package com.airbnb.lottie

import android.content.Context
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet

/**
 * Stand-in for Lottie's `LottieAnimationView` (com.airbnb.android:lottie), with the members the match screen
 * calls: it loops, plays and stops. It draws no animation: the screen ships no
 * Lottie compositions, and the served aar's classes need an R of their own (com.airbnb.lottie) this build
 * does not generate.
 */
class LottieAnimationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    var isLooping = false
        private set
    var isAnimating = false
        private set

    fun loop(loop: Boolean) {
        isLooping = loop
    }

    fun playAnimation() {
        isAnimating = true
    }

    fun cancelAnimation() {
        isAnimating = false
    }
}

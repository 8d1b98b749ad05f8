package com.rennonix.ga.client.widget.findfriend

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** A ring that empties while a countdown runs. */
class TTCircleProgress(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 6f
        color = Color.WHITE
    }
    private var progress = 1f
    private var animator: ValueAnimator? = null

    /** Empties the ring in [duration] ms, telling [listener] when it starts and ends. */
    fun setCountdownProgressAnim(duration: Long, listener: Animator.AnimatorListener) {
        cancelCountdown()
        animator = ValueAnimator.ofFloat(1f, 0f).setDuration(duration).apply {
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
            addListener(listener)
            start()
        }
    }

    /** Stops the countdown. */
    fun cancelCountdown() {
        animator?.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        val inset = paint.strokeWidth
        canvas.drawArc(RectF(inset, inset, width - inset, height - inset), -90f, 360f * progress, false, paint)
    }
}

package com.dorratro.tt.activity.match.exam

import com.dorratro.tt.R
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import unnamed.ExamStatisticsHolder
import unnamed.StartClickListener
import unnamed.StartStatisticsHolder
import unnamed.StatisticsReporter
import unnamed.dp2px

/**
 * Entry page: animates in the title and start button, and hands off to the answer page through
 * stepState.
 */
class FindFriendExamStartFragment : BaseExamFragment() {

    lateinit var examStart: ImageView

    lateinit var titleImg: ImageView

    private var pulseAnimator: ObjectAnimator? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_find_friend_exam_start, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        examStart = view.findViewById(R.id.img_find_friend_exam_start)
        examStart.setOnClickListener(StartClickListener(this))
        // Resets typeState each time this page's view is created.
        examViewModel().typeState.value = ""
        titleImg = view.findViewById(R.id.img_find_friend_exam_title)
        playEntranceAnimation(titleImg)
        fadeInView(examStart)
    }

    /**
     * 界面进场动画
     * @param view titleImage
     */
    private fun playEntranceAnimation(view: View) {
        // 位移动画
        val transform = ObjectAnimator.ofFloat(view, "translationY", requireContext().dp2px(22).toFloat(), 0f)
        // 渐变动画
        val fade = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        // 同时执行
        val animatorSet = AnimatorSet().apply {
            playTogether(transform, fade)
            duration = 1500L
        }
        animatorSet.start()
    }

    private fun fadeInView(view: View) {
        view.visibility = View.VISIBLE
        val animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        animator.duration = 1500
        animator.start()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            // The pulse begins only after the start button has fully faded in.
            override fun onAnimationEnd(animation: Animator?) {
                startBlinkAnimation(examStart)
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {

            }
        })
    }

    private fun startBlinkAnimation(view: View) {
        // Alpha goes 1 to 0.5 and back, each half taking 1500ms, with no end.
        pulseAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.5f).apply {
            duration = 1500
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
        }
        pulseAnimator?.start()
    }

    override fun onResume() {
        super.onResume()
        // Resumes the pulse cancelled in onPause. It stays null until the first fade-in ends, so
        // an early resume does nothing.
        pulseAnimator?.start()
        // Both reporters record this page on every resume, not just the first.
        StatisticsReporter.report(ExamStatisticsHolder.instance, "测试首页")
        StatisticsReporter.report(StartStatisticsHolder.instance, "测试首页")
    }

    override fun onPause() {
        super.onPause()
        pulseAnimator?.cancel()
    }

    internal fun startExam() {
        // The main fragment watches for step 2 and swaps in the answer page.
        examViewModel().stepState.value = 2
    }

    /**
     * This page fades in and out instead of sliding.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation {
        val requireContext = requireContext()
        if (enter) {
            return AnimationUtils.loadAnimation(requireContext, R.anim.anim_view_enter_alpha)
        } else {
            return AnimationUtils.loadAnimation(requireContext, R.anim.anim_view_exit_alpha)
        }
    }

    private var cachedViews: HashMap<Int, View?>? = null

    override fun findCachedView(resId: Int): View? {
        if (cachedViews == null) {
            cachedViews = HashMap()
        }
        var view = cachedViews!![resId]
        if (view == null) {
            val v = this.view
            if (v == null) {
                return null
            }

            view = v.findViewById(resId)
            cachedViews!![resId] = view
        }
        return view
    }

    override fun clearViewCache() {
        cachedViews?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}

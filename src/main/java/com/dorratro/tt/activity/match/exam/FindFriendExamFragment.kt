package com.dorratro.tt.activity.match.exam

import com.dorratro.tt.R
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import com.dorratro.tt.ui.widget.examprogressbar.ExamProgressBar
import com.rennonix.ga.base.util.Log
import unnamed.ExamFinishConsumer
import unnamed.LastStepClickListener
import android.arch.lifecycle.Observer
import unnamed.click

/**
 * Hosts the question pages in a child container and moves between them with directional slides.
 * The progress bar owns the current index, and the item list supplies the pages.
 */
class FindFriendExamFragment : BaseExamFragment() {

    lateinit var examProgress: ExamProgressBar

    lateinit var examFinish: View

    lateinit var lastStep: View

    lateinit var examQuestionContent: FrameLayout

    lateinit var examFragmentRoot: View

    private var currentFragment: Fragment? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_find_friend_exam, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        examFragmentRoot = view.findViewById(R.id.fl_exam_fragment_root)
        examProgress = view.findViewById(R.id.exam_progress)
        examQuestionContent = view.findViewById(R.id.fl_exam_question_content)
        lastStep = view.findViewById(R.id.tv_find_friend_exam_last)
        examFinish = view.findViewById(R.id.tv_find_friend_exam_finish)
        examFinish.click(ExamFinishConsumer(this))
        lastStep.setOnClickListener(LastStepClickListener(this))
        lastStep.visibility = View.GONE
        examFinish.visibility = View.GONE

        examViewModel().selectedCounts.observe(this, Observer {
            examProgress.updateProgressList(it)
        })
        examViewModel().itemListState.observe(this, Observer {
            val size = it?.size ?: 0
            // A null or empty list gives -1. Five items give index 4.
            examProgress.lastQuestionIndex = size - 1
        })
        // The first page is the game choice, shown as a forward step so it slides in from the
        // right.
        showFragmentForward(ExamChooseGameFragment())
    }

    internal fun showFragmentBackward(nextFragment: Fragment) {
        switchFragment(nextFragment, false)
    }

    private fun showFragmentForward(nextFragment: Fragment) {
        switchFragment(nextFragment, true)
    }

    private fun switchFragment(nextFragment: Fragment, isForward: Boolean) {
        currentFragment = nextFragment
        val exitAnim = if (isForward) {
            R.anim.anim_view_exit_left
        } else {
            R.anim.anim_view_exit_right
        }
        val enterAnim = if (isForward) {
            R.anim.anim_view_enter_right
        } else {
            R.anim.anim_view_enter_left
        }
        // The back button reflects progress at the moment of switching. Callers must move the
        // progress before calling this, as showNextQuestion does.
        if (examProgress.canGoBack()) {
            lastStep.visibility = View.VISIBLE
        } else {
            lastStep.visibility = View.GONE
        }
        val beginTransaction = childFragmentManager.beginTransaction()
        // The same pair is passed for pop animations, so the slide direction depends only on
        // isForward.
        beginTransaction.setCustomAnimations(enterAnim, exitAnim, enterAnim, exitAnim)
        beginTransaction.replace(examQuestionContent.id, nextFragment).commit()
    }

    internal fun showNextQuestion() {
        val itemList = examViewModel().itemListState.value
        // With no items, neither the progress nor the finish button changes.
        if (itemList.isNullOrEmpty()) {
            Log.i(TAG, "nextQuestion questionInfoList is empty")
            return
        }
        if (!examProgress.isLastQuestion()) {
            examViewModel().itemListState.value?.let {
                // The item is read before advance(), so index 0 shows the first item and progress
                // then moves past it.
                val info = it[examProgress.currentIndex()]
                examProgress.advance()
                showFragmentForward(ExamQuestionFragment.newInstance(info))
                examFinish.visibility = View.GONE
            }
        } else {
            // On the last question no further page is shown. Only the finish button appears.
            examFinish.visibility = View.VISIBLE
            Log.i(TAG, "this is end question")
        }
    }

    /**
     * Ignores transit and nextAnim. This fragment always enters from the right and exits to the
     * right.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation {
        val context = requireContext()
        if (enter) {
            return AnimationUtils.loadAnimation(context, R.anim.anim_view_enter_right)
        } else {
            return AnimationUtils.loadAnimation(context, R.anim.anim_view_exit_right)
        }
    }

    private var cachedViews: HashMap<Int, View?>? = null

    override fun findCachedView(resId: Int): View? {

        if (cachedViews == null) {
            cachedViews = HashMap()
        }
        var view = cachedViews!![resId]
        // Ids that resolve to no view are stored as null and looked up again on every call.
        if (view == null) {
            val v = this.view
            // Before the view exists, or after it is gone, nothing is cached.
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
        // Views from a destroyed hierarchy must not be returned once the view is recreated.
        clearViewCache()
    }

}

package com.dorratro.tt.activity.match.exam

import com.dorratro.tt.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.rennonix.ga.base.concurrent.ExecutorCenter
import unnamed.CloseClickListener
import unnamed.LoadExamDataTask
import android.arch.lifecycle.Observer
import unnamed.StatusBarCompat
import unnamed.BgMusicPlayer

/**
 * Container that shows the start page first, then swaps to the answer page when stepState becomes
 * 2.
 */
class FindFriendExamMainFragment : BaseExamFragment() {

    internal val musicPlayer = BgMusicPlayer()

    val contentContainerId = R.id.contentContainerFl

    lateinit var title: TextView

    lateinit var closeImg: ImageView

    val examStartFragment by lazy {
        FindFriendExamStartFragment()
    }

    /**
     * One lazy instance is reused, so the isAdded check below keeps a repeated step 2 from
     * replacing it again.
     */
    val examAnswerFragment by lazy {
        FindFriendExamFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_find_friend_exam_main, container, false)
        if (StatusBarCompat.isTranslucent()) {
            // When the status bar is translucent, the content is pushed below it by the bar's
            // height.
            view.setPadding(0, StatusBarCompat.getStatusBarHeight(activity), 0, 0)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        examViewModel().stepState.observe(this, Observer {
            // Step 1 only changes the title. Any value other than 1 sets the second title, and
            // only 2 also switches the page.
            if (it == 1) {
                title.text = "X线交友"
            } else {
                if (it == 2 && !examAnswerFragment.isAdded) childFragmentManager.beginTransaction().replace(contentContainerId, examAnswerFragment).commit()
                title.text = "性格测试"
            }
        })
        examViewModel().typeState.observe(this, Observer {
        })
        title = view.findViewById(R.id.tv_find_friend_exam_title)
        closeImg = view.findViewById(R.id.img_find_friend_exam_close)
        closeImg.setOnClickListener(CloseClickListener(this))
        // Every new view starts on the start page, whatever the step state is.
        childFragmentManager.beginTransaction().replace(contentContainerId, examStartFragment).commit()
    }

    override fun onResume() {
        super.onResume()
        // Start music plays only outside a channel.
        if (examViewModel().inChannel) {
            stopMusic()
        } else {
            playStartMusic()
        }
    }

    override fun onPause() {
        super.onPause()
        stopMusic()
    }

    private fun playStartMusic() {
        musicPlayer.play(requireContext(), R.raw.exam_start_music, -1)
    }

    private fun stopMusic() {
        ExecutorCenter.Schedulers.io().execute(LoadExamDataTask(this))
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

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
import unnamed.Toaster

class FindFriendExamMainFragment : BaseExamFragment() {

    internal val toaster = Toaster()

    val contentContainerId = R.id.contentContainerFl

    lateinit var title: TextView

    lateinit var closeImg: ImageView

    val examStartFragment by lazy {
        FindFriendExamStartFragment()
    }

    val examAnswerFragment by lazy {
        FindFriendExamFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflate = inflater.inflate(2131493357, container, false)
        if (StatusBarCompat.isTranslucent()) {
            inflate.setPadding(0, StatusBarCompat.getStatusBarHeight(activity), 0, 0)
        }
        return inflate
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateExposureTime().stepState.observe(this, Observer {
            if (it == 1) {
                title.text = "X线交友"
            } else {
                if (it == 2 && !examAnswerFragment.isAdded) childFragmentManager.beginTransaction().replace(contentContainerId, examAnswerFragment).commit()
                title.text = "性格测试"
            }
        })
        updateExposureTime().typeState.observe(this, Observer {
        })
        title = view.findViewById(R.id.tv_find_friend_exam_title)
        closeImg = view.findViewById(R.id.img_find_friend_exam_close)
        closeImg.setOnClickListener(CloseClickListener(this@FindFriendExamMainFragment))
        childFragmentManager.beginTransaction().replace(contentContainerId, examStartFragment).commit()
    }

    override fun onResume() {
        super.onResume()
        val inChannel = updateExposureTime().inChannel
        if (inChannel) {
            loadExamData()
        } else {
            showToast()
        }
    }

    override fun onPause() {
        super.onPause()
        loadExamData()
    }

    private fun showToast() {
        val context = requireContext()
        toaster.show(context, 2131623937, -1)
    }

    private fun loadExamData() {
        ExecutorCenter.Schedulers.io().execute(LoadExamDataTask(this@FindFriendExamMainFragment))
    }

    private var cachedViews3: HashMap<Int, View?>? = null

    override fun findCachedView(resId: Int): View? {
        if (cachedViews3 == null) {
            cachedViews3 = HashMap()
        }
        var view = cachedViews3!![resId]
        if (view == null) {
            val v = this.view
            if (v == null) {
                return null
            }

            view = v.findViewById(resId)
            cachedViews3!![resId] = view
        }
        return view
    }

    override fun clearViewCache() {
        cachedViews3?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }


}

package com.rennonix.ga.client.guidepage

import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v4.view.ViewPager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import com.rennonix.ga.R
import unnamed.AnimationHelper
import unnamed.GuidePageAdapter
import unnamed.GuidePageChangeListener
import unnamed.StartButtonClickListener

/**
 * Full-screen onboarding pager with one cursor dot per page in pageImageIds. The start button
 * shows only on the last page.
 */
class HomePageGuidePageActivity : FragmentActivity() {

    val pageImageIds: IntArray = intArrayOf(R.drawable.lunch_bg2, R.drawable.lunch_bg1)

    private val pageChangeListener = GuidePageChangeListener(this)
    /**
     * The setter only stores the value. The dots are redrawn only when updateCursor() is called.
     */
    var currentPage: Int = 0
        set(value) {
            field = value
        }

    private lateinit var viewPager: ViewPager
    private lateinit var cursorContainer: ViewGroup
    private lateinit var btnStart: Button

    fun updateCursor() {
        renderCursor()
    }

    fun updateStartButton(currentPosition: Int) {
        toggleStartButton(currentPosition)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // requestWindowFeature must run before setContentView, or Android throws. The fullscreen
        // flag is set before the layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_page_guide_page)

        initViews()
        bindListeners()
    }

    private fun initViews() {
        btnStart = findViewById(R.id.start_now_button)
        viewPager = findViewById(R.id.guide_view_page)
        viewPager.adapter = GuidePageAdapter(this)
        cursorContainer = findViewById(R.id.cursor_container)
        renderCursor()

    }

    private fun renderCursor() {
        // On the last page (index 1 with two images) the dot row is hidden and not rebuilt.
        if (currentPage == pageImageIds.size - 1) {
            cursorContainer.visibility = View.GONE
            return
        } else {
            cursorContainer.visibility = View.VISIBLE
        }
        val offset = resources.getDimensionPixelOffset(R.dimen.size_5dp)

        // Clears the old dots first so that repeated calls do not add duplicates.
        cursorContainer.removeAllViews()
        (0 until pageImageIds.size).forEach {
            val imageView = ImageView(this)
            val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.gravity = Gravity.CENTER_VERTICAL
            layoutParams.leftMargin = offset
            layoutParams.rightMargin = offset
            // Only the dot whose index equals currentPage uses the "on" drawable.
            imageView.setBackgroundResource(if (currentPage == it) R.drawable.guide_cursor_on else R.drawable.guide_cursor_off)
            cursorContainer.addView(imageView, layoutParams)
        }
    }

    private fun bindListeners() {
        btnStart.setOnClickListener(StartButtonClickListener(this))
        viewPager.addOnPageChangeListener(pageChangeListener)
    }

    private fun toggleStartButton(currentPosition: Int) {
        // Same last-page test as renderCursor, so the button appears exactly when the dots
        // disappear.
        if (currentPosition == pageImageIds.size - 1) {
            AnimationHelper.show(btnStart, null)
        } else {
            AnimationHelper.hide(btnStart, null)
        }
    }

    override fun onBackPressed() {

        // Send the task to the background instead of finishing the guide
        moveTaskToBack(true)
    }

    override fun onDestroy() {
        // Detaches the listener added in bindListeners, since it was built with a reference to
        // this activity.
        viewPager.removeOnPageChangeListener(pageChangeListener)
        super.onDestroy()
    }
}

package com.rennonix.ga.client

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.WindowManager
import com.rennonix.ga.client.common.app.BaseActivity

class WelcomeActivity : BaseActivity() {
    override fun beforeOnCreate(savedInstanceState: Bundle?) {
        super.beforeOnCreate(savedInstanceState)
        // Set before the content is created so the welcome screen starts fullscreen.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    override fun onFragmentCreate(): Fragment {
        return WelcomeFragment.newInstance()
    }

    override fun onBackPressed() {
        // Back sends the whole task to the background instead of finishing this activity.
        moveTaskToBack(true)
    }
}

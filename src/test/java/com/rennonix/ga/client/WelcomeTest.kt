package com.rennonix.ga.client

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.TransitionDrawable
import android.telephony.TelephonyManager
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.rennonix.ga.AppTest
import com.rennonix.ga.R
import com.rennonix.ga.client.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.EventBusHelper
import unnamed.ManagerProxy
import unnamed.NoLoginVerifyPasswordEvent
import unnamed.VerifyPhoneResultEvent

class WelcomeTest : AppTest() {

    private fun color(drawable: Int) = (app.resources.getDrawable(drawable) as ColorDrawable).color

    private fun firstLayer(background: ImageView) =
            ((background.drawable as TransitionDrawable).getDrawable(0) as ColorDrawable).color

    // J-A-1
    @Test
    fun theWelcomeScreenOffersTheLoginsAndTurnsItsImageEveryThreeSeconds() {
        val activity = launch(WelcomeActivity::class.java)
        for (id in listOf(R.id.btn_login, R.id.btn_sign_up, R.id.btn_one_click_login)) {
            assertEquals(View.VISIBLE, activity.findViewById<View>(id).visibility)
        }
        val background = activity.findViewById<ImageView>(R.id.welcome_background)
        waitUntil { background.drawable is TransitionDrawable }
        assertEquals(color(R.drawable.welcome_image_1), firstLayer(background))
        waitUntil(4500) { firstLayer(background) == color(R.drawable.welcome_image_2) }

        activity.onBackPressed()
        assertTrue(shadowOf(activity).isTaskMovedToBack)
    }

    private fun openLogin(account: String, password: String): WelcomeActivity {
        val activity = launch(WelcomeActivity::class.java)
        activity.findViewById<View>(R.id.btn_login).performClick()
        idle()
        activity.findViewById<EditText>(R.id.login_account).setText(account)
        activity.findViewById<EditText>(R.id.login_password).setText(password)
        return activity
    }

    // J-B-5
    @Test
    fun aSeedAccountAndItsPasswordLogInAndLeadHome() {
        val activity = openLogin("tt1", "pw1")
        activity.findViewById<View>(R.id.login_submit).performClick()
        waitUntil { startedScreen(activity) == HomeActivity::class.java.name }
        assertTrue(activity.isFinishing)
        assertEquals("tt1", ManagerProxy.getLoginManager().myInfo!!.userAccount)
    }

    @Test
    fun aWrongPasswordIsToldAndASecondTapWithin800msIsIgnored() {
        val activity = openLogin("13800000001", "nope")
        val submit = activity.findViewById<View>(R.id.login_submit)
        submit.performClick()
        submit.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "密码错误" }
        Thread.sleep(300)
        idle()
        // one login: its loading toast and its failure
        assertEquals(2, ShadowToast.shownToastCount())
        assertEquals("", activity.findViewById<EditText>(R.id.login_password).text.toString())
        assertNull(startedScreen(activity))

        activity.findViewById<EditText>(R.id.login_account).setText("nobody")
        Thread.sleep(800)
        submit.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "账号不存在" }
    }

    @Test
    fun thePasswordVerificationOfAFailedLoginTellsItsResult() {
        launch(WelcomeActivity::class.java)
        EventBusHelper.post(NoLoginVerifyPasswordEvent("tt1"))
        EventBusHelper.post(VerifyPhoneResultEvent(100, 1, "验证通过"))
        idle()
        assertEquals("验证通过", ShadowToast.getTextOfLatestToast())
    }

    // J-B-6
    @Test
    fun oneClickLoginWithThePhonesTokenLeadsHomeAndAnUnknownNumberIsRefused() {
        val telephony = shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
        telephony.setLine1Number("13900000009")
        val activity = launch(WelcomeActivity::class.java)
        activity.findViewById<View>(R.id.btn_one_click_login).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.error_token_invalid) }
        assertNull(startedScreen(activity))

        telephony.setLine1Number("13800000002")
        activity.findViewById<View>(R.id.btn_one_click_login).performClick()
        waitUntil { startedScreen(activity) == HomeActivity::class.java.name }
        assertEquals("tt2", ManagerProxy.getLoginManager().myInfo!!.userAccount)
    }
}

package com.rennonix.ga.client.user

import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.Backend
import com.google.gson.JsonParser
import com.rennonix.g.onestepshare.controler.UiControlActivity
import com.rennonix.ga.AppTest
import com.rennonix.ga.R
import com.rennonix.ga.client.home.HomeActivity
import com.rennonix.ga.client.user.signin.LoginProblemActivity
import com.rennonix.ga.client.user.signin.ReLoginFragment
import com.rennonix.ga.client.user.signup.SignUpActivity
import com.rennonix.ga.client.user.signup.ThirdPartySignUpActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.ManagerProxy

class ReLoginTest : AppTest() {

    private fun lastUser(account: String): ReLoginFragment {
        login(account)
        ManagerProxy.getLoginManager().logout()
        return host(ReLoginFragment())
    }

    // J-B-3
    @Test
    fun theRememberedUserLogsInAgainWithThePassword() {
        val fragment = lastUser("tt1")
        val view = fragment.requireView()
        assertEquals("tt1", view.findViewById<TextView>(R.id.lastlogin_AccountNum).text.toString())
        view.findViewById<EditText>(R.id.lastlogin_input).setText("wrong")
        view.findViewById<View>(R.id.lastlogin).performClick()
        waitUntil { alertMessage() == "密码错误" }

        view.findViewById<EditText>(R.id.lastlogin_input).setText("pw1")
        view.findViewById<View>(R.id.lastlogin).performClick()
        waitUntil { startedScreen(fragment.requireActivity()) == HomeActivity::class.java.name }
    }

    @Test
    fun switchAccountOpensTheLoginScreenAndALoggedInUserGoesHome() {
        val fragment = lastUser("tt2")
        fragment.requireView().findViewById<View>(R.id.title_bar_menu).performClick()
        idle()
        assertNotNull(fragment.requireActivity().findViewById<View>(R.id.login_account))
        fragment.requireView().findViewById<View>(R.id.lastlogin_forgetPassword).performClick()
        val problem = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(LoginProblemActivity::class.java.name, problem.component!!.className)
        assertEquals("13800000002", problem.getStringExtra("phone"))
        fragment.requireView().findViewById<View>(R.id.lastlogin_register).performClick()
        assertEquals(SignUpActivity::class.java.name, startedScreen(fragment.requireActivity()))

        // J-B-5: one login through the login form opens the home screen once
        val activity = fragment.requireActivity()
        activity.findViewById<EditText>(R.id.login_account).setText("tt2")
        activity.findViewById<EditText>(R.id.login_password).setText("pw2")
        activity.findViewById<View>(R.id.login_submit).performClick()
        waitUntil { activity.isFinishing }
        Thread.sleep(100)
        idle()
        assertEquals(1, generateSequence { shadowOf(activity).nextStartedActivity }.count { it.component?.className == HomeActivity::class.java.name })

        login("tt2")
        val again = host(ReLoginFragment())
        assertEquals(HomeActivity::class.java.name, startedScreen(again.requireActivity()))
        assertTrue(again.requireActivity().isFinishing)
    }

    /** The last user, tt1, has a QQ account (qq-1); the QQ app on the phone is signed in as [qqOpenId] (none: null). */
    private fun qqLogin(qqOpenId: String?): ReLoginFragment {
        Backend.update { data ->
            data.getAsJsonArray("users")[0].asJsonObject.apply {
                addProperty("thirdPartyId", "qq-1")
                addProperty("openId", "qq-1")
                addProperty("platformType", 2)
            }
            qqOpenId?.let { data.add("qqUser", JsonParser.parseString("""{"openid": "$it", "nickname": "QQ小明", "avatar": ""}""")) }
        }
        val fragment = lastUser("tt1")
        fragment.requireView().findViewById<View>(R.id.lastlogin).performClick()
        val bridge = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(UiControlActivity::class.java.name, bridge.component?.className)
        assertTrue(launch(UiControlActivity::class.java, bridge).isFinishing)
        return fragment
    }

    // J-B-4, J-A-18: a QQ user logs in through the QQ bridge
    @Test
    fun aQqUserWithAnAccountLogsInThroughTheQqBridge() {
        val fragment = qqLogin("qq-1")
        waitUntil { startedScreen(fragment.requireActivity()) == HomeActivity::class.java.name }
        assertEquals("tt1", ManagerProxy.getLoginManager().myInfo!!.userAccount)
    }

    // J-B-9: a QQ user without an account signs up with the QQ profile
    @Test
    fun aQqUserWithoutAnAccountSignsUpWithTheQqNickname() {
        val fragment = qqLogin("qq-2")
        waitUntil { startedScreen(fragment.requireActivity()) == ThirdPartySignUpActivity::class.java.name }
        val signUp = launch(ThirdPartySignUpActivity::class.java, shadowOf(fragment.requireActivity()).nextStartedActivity)
        assertEquals("QQ小明", signUp.findViewById<TextView>(R.id.tv_user_name).text.toString())
        signUp.findViewById<EditText>(R.id.et_invite_code).setText("INV9")
        signUp.findViewById<View>(R.id.btn_register).performClick()
        waitUntil { startedScreen(signUp) == HomeActivity::class.java.name }
        val user = records("users").single { it["thirdPartyId"]?.asString == "qq-2" }
        assertEquals("INV9" to "QQ小明", user["inviteCode"].asString to user["nickname"].asString)
    }

    @Test
    fun withNoQqUserOnThePhoneTheQqLoginFails() {
        qqLogin(null)
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast())
        assertEquals(null, ManagerProxy.getLoginManager().myInfo)
    }
}

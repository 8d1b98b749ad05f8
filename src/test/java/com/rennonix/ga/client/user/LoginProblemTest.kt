package com.rennonix.ga.client.user

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.Backend
import com.google.gson.JsonObject
import com.rennonix.ga.AppTest
import com.rennonix.ga.R
import com.rennonix.ga.client.home.HomeActivity
import com.rennonix.ga.client.user.signin.LoginProblemActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit
import unnamed.ManagerProxy

class LoginProblemTest : AppTest() {

    private fun codeStep(phone: String): LoginProblemActivity {
        val activity = launch(LoginProblemActivity::class.java, Intent(app, LoginProblemActivity::class.java).putExtra("phone", phone))
        activity.findViewById<View>(R.id.next_step).performClick()
        waitUntil { activity.findViewById<View>(R.id.auth_code) != null }
        return activity
    }

    // J-B-1
    @Test
    fun theRegisteredPhoneGetsACodeAndTheCodeStepShowsIt() {
        val activity = codeStep("13800000001")
        assertEquals("13800000001", activity.findViewById<TextView>(R.id.auth_code_phone_title).text.toString())
        assertEquals(6, smsCode("13800000001").length)
        val resend = activity.findViewById<TextView>(R.id.resend_auth_code)
        assertEquals("60秒后重发", resend.text.toString())
        assertFalse(resend.isEnabled)
        shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS)
        assertEquals("重新发送", resend.text.toString())
        assertTrue(resend.isEnabled)
    }

    @Test
    fun aPhoneGetsAtMostFiveCodesADay() {
        val earlier = System.currentTimeMillis() - 120_000
        Backend.update { Backend.list("smsCodes").apply {
            repeat(5) { add(JsonObject().apply { addProperty("phone", "13800000001"); addProperty("code", "123456")
                addProperty("purpose", 2); addProperty("time", earlier) }) }
        } }
        val activity = launch(LoginProblemActivity::class.java, Intent(app, LoginProblemActivity::class.java).putExtra("phone", "13800000001"))
        activity.findViewById<View>(R.id.next_step).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "今天发送验证码次数过多，请明天再试" }
    }

    @Test
    fun anUnknownPhoneIsToldAndStaysOnThePhoneStep() {
        val activity = launch(LoginProblemActivity::class.java)
        activity.findViewById<EditText>(R.id.input_number).setText("13899999999")
        assertTrue(activity.findViewById<View>(R.id.next_step).isEnabled)
        activity.findViewById<View>(R.id.next_step).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "账号不存在" }
        assertTrue(records("smsCodes").isEmpty())
    }

    // J-B-2
    @Test
    fun aWrongCodeIsRefusedAndTheRightOneLogsTheUserIn() {
        val activity = codeStep("13800000002")
        val code = activity.findViewById<EditText>(R.id.auth_code)
        code.setText("000000".takeIf { it != smsCode("13800000002") } ?: "111111")
        activity.findViewById<View>(R.id.verify_code_submit).performClick()
        waitUntil { alertMessage() == "验证码错误" }

        code.setText(smsCode("13800000002"))
        activity.findViewById<View>(R.id.verify_code_submit).performClick()
        waitUntil { startedScreen(activity) == HomeActivity::class.java.name }
        assertEquals("tt2", ManagerProxy.getLoginManager().myInfo!!.userAccount)
    }

    @Test
    fun aCodeSentMoreThanTenMinutesAgoIsRefused() {
        val activity = codeStep("13800000002")
        records("smsCodes").last().addProperty("time", System.currentTimeMillis() - 11 * 60_000)
        activity.findViewById<EditText>(R.id.auth_code).setText(smsCode("13800000002"))
        activity.findViewById<View>(R.id.verify_code_submit).performClick()
        waitUntil { alertMessage() == "验证码错误" }
    }

    @Test
    fun aCodeLogsInOnlyOnce() {
        val activity = codeStep("13800000002")
        activity.findViewById<EditText>(R.id.auth_code).setText(smsCode("13800000002"))
        activity.findViewById<View>(R.id.verify_code_submit).performClick()
        waitUntil { startedScreen(activity) == HomeActivity::class.java.name }
        ManagerProxy.getLoginManager().logout()
        activity.findViewById<View>(R.id.verify_code_submit).performClick()
        waitUntil { alertMessage() == "验证码错误" }
    }

    @Test
    fun resendingWithinAMinuteShowsItsError() {
        val activity = codeStep("13800000001")
        activity.onBackPressed()
        val resend = activity.findViewById<TextView>(R.id.resend_auth_code)
        assertEquals("重新发送", resend.text.toString())
        resend.performClick()
        waitUntil { alertMessage() == "一分钟内只能发送一次验证码" }
        assertEquals(1, records("smsCodes").size)
    }
}

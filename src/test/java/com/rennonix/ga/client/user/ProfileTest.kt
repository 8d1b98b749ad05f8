package com.rennonix.ga.client.user

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.Backend
import com.rennonix.ga.AppTest
import com.rennonix.ga.R
import com.rennonix.ga.client.order.QuickRepairOrderActivity
import com.rennonix.ga.client.user.info.ModifySigntureActivity
import com.rennonix.ga.client.user.setting.bindingphone.BindingPhoneInputFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class ProfileTest : AppTest() {

    private fun user(account: String) = records("users").single { it["account"].asString == account }

    // J-B-18
    @Test
    fun theSignatureIsPrefilledCountedAndSaved() {
        Backend.update { user("tt1").addProperty("signature", "old") }
        login("tt1")
        val activity = launch(ModifySigntureActivity::class.java)
        val input = activity.findViewById<EditText>(R.id.modify_signture_input)
        val save = activity.findViewById<View>(R.id.title_bar_menu)
        assertEquals("old", input.text.toString())
        assertEquals("3/50", activity.findViewById<TextView>(R.id.modify_signture_count_text).text.toString())
        assertFalse(save.isEnabled)

        input.setText("new words")
        assertEquals("9/50", activity.findViewById<TextView>(R.id.modify_signture_count_text).text.toString())
        assertTrue(save.isEnabled)
        save.performClick()
        waitUntil { activity.isFinishing }
        assertEquals("new words", user("tt1")["signature"].asString)
        assertEquals("new words", launch(ModifySigntureActivity::class.java).findViewById<EditText>(R.id.modify_signture_input).text.toString())
    }

    private fun codeStep(phone: String): BindingPhoneInputFragment {
        val fragment = host(BindingPhoneInputFragment())
        fragment.phoneEditText.setText(phone)
        fragment.submitButton.performClick()
        waitUntil { fragment.requireActivity().findViewById<View>(R.id.verify_code_input) != null }
        return fragment
    }

    // J-B-19, J-B-20, J-B-22
    @Test
    fun anAccountWithAPasswordBindsThePhoneWithItsCode() {
        login("tt1")
        val activity = codeStep("13911112222").requireActivity()
        assertEquals("139 1111 2222", activity.findViewById<TextView>(R.id.phone_text).text.toString())
        activity.findViewById<EditText>(R.id.verify_code_input).setText(smsCode("13911112222"))
        activity.findViewById<View>(R.id.btn_submit_code).performClick()
        waitUntil { activity.findViewById<View>(R.id.result_text) != null }
        assertEquals("已绑定手机 13911112222", activity.findViewById<TextView>(R.id.result_text).text.toString())
        assertEquals("13911112222", user("tt1")["phone"].asString)
        assertEquals("pw1", user("tt1")["password"].asString)
    }

    // J-B-21
    @Test
    fun anAccountWithoutAPasswordSetsOneWhileBinding() {
        Backend.update { user("tt2").addProperty("password", "") }
        login("tt2")
        val activity = codeStep("13911113333").requireActivity()
        activity.findViewById<EditText>(R.id.verify_code_input).setText(smsCode("13911113333"))
        activity.findViewById<EditText>(R.id.input_password).setText("secret1")
        activity.findViewById<EditText>(R.id.input_password_confirm).setText("secret2")
        activity.findViewById<View>(R.id.btn_submit_code).performClick()
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast())

        activity.findViewById<EditText>(R.id.input_password_confirm).setText("secret1")
        activity.findViewById<View>(R.id.btn_submit_code).performClick()
        waitUntil { activity.findViewById<View>(R.id.result_text) != null }
        assertEquals("13911113333", user("tt2")["phone"].asString)
        assertEquals("secret1", user("tt2")["password"].asString)
    }

    @Test
    fun aPhoneOfAnotherUserIsNotBound() {
        login("tt1")
        val fragment = host(BindingPhoneInputFragment())
        fragment.phoneEditText.setText("13800000002")
        fragment.submitButton.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "该手机号已注册" }
        assertEquals("13800000001", user("tt1")["phone"].asString)
    }

    // J-B-24
    @Test
    fun theQuickRepairOrderPageHasItsTitleBar() {
        val activity = launch(QuickRepairOrderActivity::class.java)
        assertNotNull(activity.findViewById<View>(R.id.title_bar))
        activity.findViewById<View>(R.id.title_bar_left).performClick()
        assertTrue(activity.isFinishing)
    }
}

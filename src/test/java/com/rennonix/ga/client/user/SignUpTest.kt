package com.rennonix.ga.client.user

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.MediaStore
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.dorratro.tt.viewmodel.captcha.CaptchaViewModel
import com.rennonix.ga.AppTest
import com.rennonix.ga.R
import com.rennonix.ga.client.WelcomeActivity
import com.rennonix.ga.client.home.HomeActivity
import com.rennonix.ga.client.picture.PictureActivity
import com.rennonix.ga.client.user.signup.SignUpActivity
import com.rennonix.ga.client.user.signup.SummerSignupFragment
import com.rennonix.ga.client.user.signup.ThirdPartySignUpActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.CaptchaResult
import unnamed.FactoryProvider
import java.io.File

class SignUpTest : AppTest() {

    private fun profileStep(phone: String): SignUpActivity {
        val activity = launch(SignUpActivity::class.java)
        activity.findViewById<EditText>(R.id.signup_phone).setText(phone)
        activity.findViewById<View>(R.id.signup_get_code).performClick()
        waitUntil { activity.findViewById<View>(R.id.user_nickname) != null }
        return activity
    }

    // J-B-7
    @Test
    fun aNewPhoneRegistersWithItsCodeAndIsLoggedIn() {
        val activity = profileStep("13900000009")
        val register = activity.findViewById<View>(R.id.user_login)
        activity.findViewById<EditText>(R.id.user_nickname).setText("C")
        assertFalse(register.isEnabled)
        activity.findViewById<EditText>(R.id.userVerifyCode).setText("999999".takeIf { it != smsCode("13900000009") } ?: "888888")
        assertTrue(register.isEnabled)
        register.performClick()
        waitUntil { alertMessage() == "验证码错误" }

        activity.findViewById<EditText>(R.id.userVerifyCode).setText(smsCode("13900000009"))
        activity.findViewById<EditText>(R.id.user_invite).setText("ABC123")
        register.performClick()
        waitUntil { startedScreen(activity) == HomeActivity::class.java.name }
        val user = records("users").single { it["phone"].asString == "13900000009" }
        assertEquals("C", user["nickname"].asString)
        assertEquals("ABC123", user["inviteCode"].asString)
    }

    @Test
    fun backOnTheProfileStepGoesBackToThePhoneStep() {
        val activity = profileStep("13900000007")
        activity.onBackPressed()
        idle()
        assertNull(activity.findViewById<View>(R.id.user_nickname))
        assertTrue(activity.findViewById<View>(R.id.signup_phone).isShown)
    }

    @Test
    fun theWelcomeSignUpOpensItAndARegisteredPhoneGetsNoCode() {
        val welcome = launch(WelcomeActivity::class.java)
        welcome.findViewById<View>(R.id.btn_sign_up).performClick()
        assertEquals(SignUpActivity::class.java.name, startedScreen(welcome))
        val activity = launch(SignUpActivity::class.java)
        activity.findViewById<EditText>(R.id.signup_phone).setText("13800000001")
        activity.findViewById<View>(R.id.signup_get_code).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "该手机号已注册" }
        assertNull(activity.findViewById<View>(R.id.user_nickname))
    }

    // J-B-8
    @Test
    fun aPickedPictureIsCroppedShownAndSavedWithTheRegistration() {
        val activity = profileStep("13900000008")
        val fragment = activity.supportFragmentManager.findFragmentByTag("SummerSignupFragment") as SummerSignupFragment
        val picture = File(app.cacheDir, "picked.png").apply { writeBytes(ByteArray(0)) }
        fragment.onActivityResult(1, Activity.RESULT_OK, Intent().putExtra(PictureActivity::class.java.simpleName, picture.path))
        val crop = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("com.android.camera.action.CROP", crop.action)
        val cropped = crop.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // the crop screen, another app, may write the portrait only through a content address it is granted
        assertEquals("content", cropped.scheme)
        assertEquals(cropped, crop.clipData!!.getItemAt(0).uri)
        assertTrue(crop.flags and Intent.FLAG_GRANT_WRITE_URI_PERMISSION != 0)
        app.contentResolver.openOutputStream(cropped)!!.use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        fragment.onActivityResult(3, Activity.RESULT_OK, Intent())
        val portrait = activity.findViewById<ImageView>(R.id.upload_face).drawable
        assertTrue(portrait is BitmapDrawable && shadowOf(portrait).createdFromResId != R.drawable.default_head_icon)

        activity.findViewById<EditText>(R.id.user_nickname).setText("D")
        activity.findViewById<EditText>(R.id.userVerifyCode).setText(smsCode("13900000008"))
        activity.findViewById<View>(R.id.user_login).performClick()
        waitUntil { records("users").any { it["phone"].asString == "13900000008" && it.has("avatar") } }
        assertEquals(cropped.toString(), records("users").single { it["phone"].asString == "13900000008" }["avatar"].asString)
    }

    @Test
    fun withoutAPendingThirdPartyAccountTheSignUpCloses() {
        assertTrue(launch(ThirdPartySignUpActivity::class.java).isFinishing)
    }

    // J-B-10
    @Test
    fun theCaptchaResultReachesItsCallerUnlessTheScreenIsFinishing() {
        val activity = launch(FragmentActivity::class.java)
        val viewModel = FactoryProvider.get().create(CaptchaViewModel::class.java)
        val results = mutableListOf<CaptchaResult>()
        viewModel.startCaptcha(activity) { results += it }
        idle()
        assertEquals("", results.single().ticket)

        val finishing = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().apply { finish() }
        viewModel.startCaptcha(finishing) { results += it }
        idle()
        assertEquals(1, results.size)
    }
}

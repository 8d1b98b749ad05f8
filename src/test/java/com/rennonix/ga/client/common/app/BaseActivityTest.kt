package com.rennonix.ga.client.common.app

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.support.v7.app.AlertDialog
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.rennonix.ga.AppTest
import com.rennonix.ga.R
import com.rennonix.ga.base.events.EventCenter
import com.rennonix.ga.client.WelcomeActivity
import com.rennonix.ga.client.channel.live.view.LiveRoomCreatorFinishDialog
import com.rennonix.ga.client.channel.quickmatch.MatchSuccessDialogFragment
import com.rennonix.ga.client.channel.quickmatch.MatchTimeOutDialogFragment
import com.rennonix.ga.client.home.HomeActivity
import com.rennonix.ga.client.widget.summer.dialog.SummerAlertDialogFragment
import com.rennonix.ga.service.findfriend.event.IFindFriendEvent.ISupplementMatchEvent
import com.rennonix.ga.service.game.IGameEvent.IGameDownloadNetworkChangeEvnet
import com.rennonix.ga.service.game.INotEnoughStorageEvent
import com.rennonix.ga.service.network.INetworkEvent.NetworkStateChangeEvent
import com.dorratro.tt.dialog.NoRealNameAlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.AutoLoginFailInfo
import unnamed.ErrorMessageUtil
import unnamed.ManagerProxy
import unnamed.ObservableEventHub
import unnamed.QuickMatchResult
import unnamed.QuickMatchState
import unnamed.VoiceBarState

class BaseActivityTest : AppTest() {

    private fun home() = launch(HomeActivity::class.java)

    private fun alert() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun message(dialog: AlertDialog) = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()

    // J-A-2
    @Test
    fun theFinishBroadcastClosesEveryScreen() {
        val welcome = launch(WelcomeActivity::class.java)
        val home = home()
        app.sendBroadcast(Intent("com.rennonix.ga.ACTION.finish"))
        idle()
        assertTrue(welcome.isFinishing)
        assertTrue(home.isFinishing)
    }

    // J-A-3
    @Test
    fun aKickedUserGetsTheStrongAlertWhoseButtonLeadsBackToWelcome() {
        login("tt1")
        ManagerProxy.getNetworkManager().kickedInfo = "你的账号已在另一台设备登录"
        val activity = home()
        val dialog = alert()
        assertEquals("你的账号已在另一台设备登录", message(dialog))
        assertFalse(shadowOf(dialog).isCancelable)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals(WelcomeActivity::class.java.name, startedScreen(activity))
        assertTrue(activity.isFinishing)
        assertNull(ManagerProxy.getLoginManager().myInfo)
        assertNull(ManagerProxy.getNetworkManager().kickedInfo)
    }

    @Test
    fun sessionTimeoutAndAutoLoginFailureShowTheirMessages() {
        home()
        EventCenter.notifyClients(NetworkStateChangeEvent::class.java, "onSessionTimeout")
        assertEquals(app.getString(R.string.common_session_timeout), message(alert()))
        for ((info, expected) in listOf(
                AutoLoginFailInfo(ErrorMessageUtil.SESSION_EXPIRED, "server text") to ErrorMessageUtil.getMessage(-157),
                AutoLoginFailInfo(ErrorMessageUtil.KICKED_BY_OTHER_DEVICE, "server text") to ErrorMessageUtil.getMessage(-159),
                AutoLoginFailInfo(5, " ") to ErrorMessageUtil.getMessage(5),
                AutoLoginFailInfo(5, "服务器维护中") to "服务器维护中")) {
            EventCenter.notifyClients(NetworkStateChangeEvent::class.java, "onAutoLoginFailed", info)
            assertEquals(expected, message(alert()))
        }
    }

    // J-A-4
    @Test
    fun switchingFromWifiToMobileDataWarns() {
        val activity = home()
        EventCenter.notifyClients(IGameDownloadNetworkChangeEvnet::class.java, "onWifiChangeToMobile")
        idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<SummerAlertDialogFragment>().single()
        assertEquals(app.getString(R.string.tip_network_wifi_changed_to_mobile), message(dialog.dialog as AlertDialog))
        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(activity.supportFragmentManager.fragments.none { it is SummerAlertDialogFragment })
    }

    // J-A-5
    @Test
    fun volumeKeysSetTheChannelVolumeInAChannelAndTheVoiceVolumeElsewhere() {
        val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val activity = home()
        audio.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 5, 0)
        val voice = audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL)
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)))
        assertEquals(voice - maxOf(1, audio.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL) / 7),
                audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL))

        ManagerProxy.getChannelManager().currentChannelId = 501
        val music = audio.getStreamVolume(AudioManager.STREAM_MUSIC)
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)))
        assertEquals(music + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        assertEquals(voice - 1, audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL))
    }

    // J-A-6
    @Test
    fun theVoiceRoomBarFollowsTheVoiceBarState() {
        val activity = home()
        ManagerProxy.getChannelManager().currentChannelId = 501
        VoiceBarState.getVoiceBar().value = true
        idle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("TOP_VOICE_BAR"))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.fragment_root_room).visibility)
        assertEquals(app.getString(R.string.voice_room_status, 501),
                activity.findViewById<TextView>(R.id.voice_room_status_text).text.toString())
        VoiceBarState.getChannelQuit().value = true
        idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("TOP_VOICE_BAR"))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.fragment_root_room).visibility)
    }

    // J-A-7
    @Test
    fun aQuickMatchShowsItsCountDownThenEntersTheChannel() {
        val activity = home()
        ManagerProxy.getQuickMatchManager().quickMatchResult = listOf(QuickMatchResult(501))
        QuickMatchState.getResultLiveData().value = ManagerProxy.getQuickMatchManager().quickMatchResult
        idle()
        assertTrue(activity.supportFragmentManager.fragments.any { it is MatchSuccessDialogFragment })
        assertEquals(app.getString(R.string.quick_match_enter_count_down, 3), message(alert()))
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertEquals(app.getString(R.string.quick_match_enter_count_down, 2), message(alert()))
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        assertTrue(activity.supportFragmentManager.fragments.none { it is MatchSuccessDialogFragment })
        assertEquals(501, ManagerProxy.getChannelManager().currentChannelId)
    }

    @Test
    fun aQuickMatchTimeOutIsToldAndAFailureOffersARetry() {
        val activity = home()
        ManagerProxy.getQuickMatchManager().gameName = "王者荣耀"
        QuickMatchState.getStateLiveData().value = QuickMatchState.TIMEOUT
        idle()
        val timeout = activity.supportFragmentManager.fragments.filterIsInstance<MatchTimeOutDialogFragment>().single()
        assertEquals(app.getString(R.string.quick_match_time_out, "王者荣耀"), message(timeout.dialog as AlertDialog))

        ManagerProxy.getQuickMatchManager().gameId = 7
        QuickMatchState.getStateLiveData().value = QuickMatchState.FAILED
        val retry = alert()
        assertEquals(app.getString(R.string.quick_match_failed_tip), message(retry))
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(listOf(501), ManagerProxy.getQuickMatchManager().quickMatchResult.map { it.channelId })
        assertTrue(activity.supportFragmentManager.fragments.any { it is MatchSuccessDialogFragment })
    }

    // J-A-8, J-E-23
    @Test
    fun supplementMatchEventsAskToGoOnOrTryAgain() {
        home()
        EventCenter.notifyClients(ISupplementMatchEvent::class.java, "showSupplementMatchAgainDialog")
        idle()
        val again = alert()
        assertEquals(app.getString(R.string.supplement_match_leave_tip), message(again))
        assertEquals("继续补位", again.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // no match was requested before: the retry is refused
        assertEquals(ErrorMessageUtil.getMessage(ErrorMessageUtil.NO_MATCH_REQUEST), ShadowToast.getTextOfLatestToast())

        EventCenter.notifyClients(ISupplementMatchEvent::class.java, "showSupplementTimeOutDialog")
        idle()
        assertEquals(app.getString(R.string.supplement_match_time_out_tip), message(alert()))
        assertEquals("再试一次", alert().getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
    }

    // J-A-9, J-B-26, J-A-25
    @Test
    fun anUnverifiedUserIsAskedForRealNameAndVerifiesByPhone() {
        login("tt2")
        val activity = home()
        ObservableEventHub.getEvent().value = ObservableEventHub.EVENT_REAL_NAME
        idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<NoRealNameAlertDialog>().single()
        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.real_name_verify_success) }
        assertEquals(1, records("realName").single { it["uid"].asInt == 2 }["verifyStatus"].asInt)
    }

    @Test
    fun aClosedScreensRealNameModelHearsNoMoreResults() {
        val controller = org.robolectric.Robolectric.buildActivity(HomeActivity::class.java).setup()
        val model = controller.get().realNameViewModel
        controller.pause().stop().destroy()
        assertFalse(unnamed.EventBusHelper.isRegistered(model))
    }

    @Test
    fun aVerifiedUserIsNotAsked() {
        login("tt1")
        val activity = home()
        ObservableEventHub.getEvent().value = ObservableEventHub.EVENT_REAL_NAME
        idle()
        assertTrue(activity.supportFragmentManager.fragments.none { it is NoRealNameAlertDialog })
    }

    // J-A-10
    @Test
    fun theCreatorIsToldOnceThatTheLiveRoomFinished() {
        ManagerProxy.getChannelManager().liveRoomFinishInfo = "room 9"
        val first = home()
        assertEquals(1, first.supportFragmentManager.fragments.count { it is LiveRoomCreatorFinishDialog })
        val second = home()
        assertTrue(second.supportFragmentManager.fragments.none { it is LiveRoomCreatorFinishDialog })
    }

    // J-A-11, J-B-27
    @Test
    fun aRememberedLoginReportsTheLaunchAndALoggedOutOneDoesNot() {
        login("tt2")
        home()
        assertEquals(listOf(2), records("behaviors").filter { it["behavior"].asInt == 1 }.map { it["uid"].asInt })

        ManagerProxy.getLoginManager().logout()
        home()
        assertEquals(1, records("behaviors").size)
    }

    // J-A-12
    @Test
    fun pagesReportTheirExposureAndQuit() {
        val controller = org.robolectric.Robolectric.buildActivity(WelcomeActivity::class.java).setup()
        idle()
        controller.pause()
        val matchKey = controller.get().matchKey
        assertEquals(listOf("exposure", "quit"), records("pageStatistics")
                .filter { it["pageKey"].asString == "page_welcome" && it["matchKey"].asString == matchKey }.map { it["event"].asString })
        assertEquals(listOf("exposure", "quit"), records("pageReports")
                .filter { it["pageName"].asString == "welcome" }.map { it["event"].asString })
        controller.stop().destroy()
    }

    // J-A-13
    @Test
    fun grantingRecordAudioIsToldAndARefusalIsNot() {
        val activity = home()
        activity.onRequestPermissionsResult(1, arrayOf(Manifest.permission.RECORD_AUDIO), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(0, ShadowToast.shownToastCount())
        activity.onRequestPermissionsResult(1, arrayOf(Manifest.permission.RECORD_AUDIO), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(app.getString(R.string.permission_record_audio_success_tip), ShadowToast.getTextOfLatestToast())
    }

    // J-A-14
    @Test
    fun backGoesToTheBackTargetWhenOneIsGiven() {
        val targeted = launch(HomeActivity::class.java, Intent(app, HomeActivity::class.java).putExtra("back_target", 1))
        targeted.onBackPressed()
        assertEquals(HomeActivity::class.java.name, shadowOf(targeted).nextStartedActivity.component!!.className)
        assertTrue(targeted.isFinishing)

        val plain = home()
        plain.onBackPressed()
        assertNull(startedScreen(plain))
        assertTrue(plain.isFinishing)
    }

    // J-A-15
    @Test
    fun aScreenHostsItsFragmentOnceInItsContainer() {
        val controller = org.robolectric.Robolectric.buildActivity(WelcomeActivity::class.java).setup()
        controller.recreate()
        val activity = controller.get()
        val fragments = activity.supportFragmentManager.fragments.filter { it.tag == "WelcomeFragment" }
        assertEquals(1, fragments.size)
        assertEquals(R.id.display_fragment_container, (fragments[0].view!!.parent as View).id)
        controller.pause().stop().destroy()
    }

    // J-A-16
    @Test
    fun requestProgressAndToasts() {
        val activity = home()
        activity.showRequestProgress("加载中")
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        activity.dismissRequestProgress()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        activity.toast(R.string.ok)
        assertEquals(app.getString(R.string.ok), ShadowToast.getTextOfLatestToast())
    }

    // J-A-17
    @Test
    fun aResumedScreenToldOfFullStorageToastsAndAPausedOneDoesNot() {
        val controller = org.robolectric.Robolectric.buildActivity(HomeActivity::class.java).setup()
        EventCenter.notifyClients(INotEnoughStorageEvent::class.java, "onNotEnoughStorage")
        assertEquals(app.getString(R.string.tip_not_enough_storage), ShadowToast.getTextOfLatestToast())
        controller.pause()
        EventCenter.notifyClients(INotEnoughStorageEvent::class.java, "onNotEnoughStorage")
        assertEquals(1, ShadowToast.shownToastCount())
        controller.stop().destroy()
    }
}

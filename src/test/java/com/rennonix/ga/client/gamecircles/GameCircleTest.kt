package com.rennonix.ga.client.gamecircles

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import backend.Backend
import com.rennonix.ga.AppTest
import com.rennonix.ga.R
import com.rennonix.ga.client.gamecircles.notice.GameCircleMessageActivity
import com.rennonix.ga.client.user.gamecircles.GameCircleActivity
import com.rennonix.ga.client.user.gamecircles.GameCircleActivityActivity
import com.rennonix.ga.client.user.gamecircles.GameCircleActivityListFragment
import com.rennonix.ga.client.user.gamecircles.GameCircleSearchActivity
import com.rennonix.ga.client.user.gamecircles.RecommendDialogFragment
import com.rennonix.ga.model.gamecircle.CircleInfo
import android.support.v4.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import unnamed.ActivityListRefreshListener
import unnamed.ManagerProxy

class GameCircleTest : AppTest() {

    @Before
    fun seedCircles() {
        val activities = (1..12).joinToString(",") { """{"id": $it, "circleId": 1, "title": "活动$it", "hot": true}""" }
        Backend.load("""{"users": [{"uid": 1, "account": "tt1", "phone": "13800000001", "password": "pw1", "nickname": "A"}],
            "games": [{"gameId": 7, "name": "王者荣耀"}],
            "gameCircles": [{"circleId": 1, "name": "王者荣耀圈", "hot": true, "memberUids": [1]},
                            {"circleId": 2, "name": "和平精英圈", "memberUids": []}],
            "circleActivities": [$activities],
            "circleVisits": [{"uid": 1, "circleId": 2, "time": 1}],
            "topicMessages": [{"id": 1, "to": 1, "circleId": 1, "from": "B", "content": "回复了你", "read": false}]}""")
        login("tt1")
    }


    // J-B-13
    @Test
    fun theHomeShowsTheCirclesActivitiesAndNoticeAndItsMenusOpenSearchAndMessages() {
        val activity = launch(GameCircleActivity::class.java)
        val list = activity.findViewById<RecyclerView>(R.id.game_circle_list)
        waitUntil { rowTexts(list).contains("我的游戏圈") }
        assertEquals(listOf("你有新的游戏圈消息", "最近访问", "和平精英圈", "热门游戏圈", "王者荣耀圈", "热门活动", "活动1", "活动2", "活动3",
                "我的游戏圈", "王者荣耀圈 (1)"), rowTexts(list))
        activity.findViewById<View>(R.id.title_bar_first_menu).performClick()
        assertEquals(GameCircleSearchActivity::class.java.name, startedScreen(activity))
        activity.findViewById<View>(R.id.title_bar_second_menu).performClick()
        assertEquals(GameCircleMessageActivity::class.java.name, startedScreen(activity))
    }

    // J-B-14
    @Test
    fun theHotActivitiesLoadPageByPageAndRefresh() {
        val activity = launch(GameCircleActivityActivity::class.java)
        val list = activity.findViewById<RecyclerView>(R.id.activity_list)
        waitUntil { rowTexts(list).isNotEmpty() }
        assertEquals(10, list.adapter!!.itemCount)
        list.scrollToPosition(9)
        waitUntil { list.adapter!!.itemCount == 12 }
        assertEquals("活动12", rowTexts(list).last())

        Backend.update { Backend.list("circleActivities").remove(0) }
        ActivityListRefreshListener(activity.supportFragmentManager.fragments[0] as GameCircleActivityListFragment).onRefresh()
        waitUntil { rowTexts(list).firstOrNull() == "活动2" }
        assertEquals(10, list.adapter!!.itemCount)
    }

    @Test
    fun withoutHotActivitiesTheListSaysSo() {
        Backend.update { Backend.list("circleActivities").run { while (size() > 0) remove(0) } }
        val activity = launch(GameCircleActivityActivity::class.java)
        waitUntil { activity.findViewById<TextView>(R.id.list_empty_view).text == "没有活动数据" }
    }

    // J-B-15
    @Test
    fun aKeywordFindsGamesAndCircles() {
        val activity = launch(GameCircleSearchActivity::class.java)
        val input = activity.findViewById<EditText>(R.id.search_bar_input)
        input.setText("王者")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val list = activity.findViewById<RecyclerView>(R.id.circle_search_list)
        waitUntil { rowTexts(list).size == 2 }
        assertEquals(listOf("游戏 · 王者荣耀", "游戏圈 · 王者荣耀圈"), rowTexts(list))
        assertEquals("游戏圈搜索", records("searchReports").single()["source"].asString)
    }

    // J-B-17
    @Test
    fun thePickedRecommendedCirclesAreJoinedAndTheRecommendationIsShownOnce() {
        val dialog = RecommendDialogFragment.newInstance()
        dialog.setCircles(listOf(CircleInfo().apply { circleId = 1; name = "王者荣耀圈" }, CircleInfo().apply { circleId = 2; name = "和平精英圈" }))
        var dismissed = false
        dialog.setOnDismissListener { dismissed = true }
        val activity = launch(FragmentActivity::class.java)
        dialog.show(activity.supportFragmentManager, null)
        idle()
        val grid = dialog.view!!.findViewById<GridView>(R.id.recommend_grid)
        grid.measure(0, 0)
        grid.layout(0, 0, 1000, 1000)
        val confirm = dialog.view!!.findViewById<Button>(R.id.recommend_confirm)
        assertEquals("加入(2)", confirm.text.toString())
        (grid.getChildAt(0) as CheckBox).isChecked = false
        assertEquals("加入(1)", confirm.text.toString())
        confirm.performClick()
        waitUntil { dismissed }
        assertTrue(records("gameCircles").single { it["circleId"].asInt == 2 }["memberUids"].asJsonArray.map { it.asInt }.contains(1))
        assertTrue(ManagerProxy.getGameCircleManager().isRecommended())
    }
}

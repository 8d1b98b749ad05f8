package com.dorratro.tt.activity

import android.support.v4.util.ArrayMap
import android.support.v7.app.AppCompatActivity
import unnamed.StatisticReporter
import unnamed.StatisticTagHelper

open class NewStatisticActivity : AppCompatActivity() {

    /**
     * This is the runtime subclass's simple name, so StatisticTagHelper classifies each subclass
     * page separately.
     */
    val statisticTag = javaClass.simpleName

    /**
     * 同进出关联字段
     */
    var matchKey = ""

    override fun onResume() {
        super.onResume()
        // Only the first matching branch runs, so a page counted as normal is never also reported
        // as extra.
        when {
            StatisticTagHelper.isNormalPage(statisticTag) -> {
                // A fresh key on every resume makes this exposure and the following quit share one
                // matchKey.
                changeMatchKey()
                statisticNormalEvent(event = "exposure")
            }

            StatisticTagHelper.isExtraPage(statisticTag) -> {
                changeMatchKey()
                statisticExtraEvent(event = "exposure")
            }
        }
    }

    override fun onPause() {
        super.onPause()
        when {
            StatisticTagHelper.isNormalPage(statisticTag) -> {
                statisticNormalEvent(event = "quit")
            }

            StatisticTagHelper.isExtraPage(statisticTag) -> {
                statisticExtraEvent(event = "quit")
            }
        }
    }

    /**
     * A millisecond timestamp; matchKey stays "" until the first resume of a tracked page.
     */
    private fun changeMatchKey() {
        matchKey = System.currentTimeMillis().toString()
    }

    private fun statisticNormalEvent(
        event: String?,
    ) {
        StatisticReporter.instance().report(
            pageKey = StatisticTagHelper.pageKeyOf(statisticTag),
            eventTag = event,
            matchKey = matchKey
        )
    }

    private fun statisticExtraEvent(
        event: String?,
    ) {
        StatisticReporter.instance().report(
            pageKey = getPageExtraKey(),
            pageName = getPageExtra(),
            eventTag = event,
            matchKey = matchKey,
            extParams = getExtParams()
        )
    }

    /**
     * Extra pages override these; the defaults report an empty key and name and no extra params.
     */
    open fun getPageExtraKey(): String = ""

    open fun getPageExtra(): String = ""

    open fun getExtParams(): ArrayMap<String, String>? = null
}

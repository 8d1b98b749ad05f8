package com.dorratro.tt.viewmodel.guild.recruit

import android.arch.lifecycle.LiveData
import android.content.Context
import com.dorratro.tt.viewmodel.BaseViewModel
import com.rennonix.ga.model.gamecircle.GuildRecruitDetailInfo
import com.rennonix.ga.model.gamecircle.RecruitParamsInfo
import unnamed.GuildRecruitManager
import unnamed.LiveDataTransformations
import unnamed.RecruitListFunction
import unnamed.RecruitListResult

class GuildMemberRecruitViewModel(private val guildRecruitManager: GuildRecruitManager) : BaseViewModel() {

    companion object {
        private val tag = GuildMemberRecruitViewModel::class.java.simpleName
    }

    fun getRecruitParams(): RecruitParamsInfo = guildRecruitManager.getRecruitParams()

    private fun queryDefaultRecruitList(context: Context, info: GuildRecruitDetailInfo): LiveData<RecruitListResult> {
        // The default query is the first page with three entries.
        return queryRecruitList(context, info, 1, 3)
    }

    fun queryRecruitList(context: Context, info: GuildRecruitDetailInfo, pageNum: Int, pageSize: Int): LiveData<RecruitListResult> {
        // RecruitListFunction takes pageSize before pageNum, the reverse of queryRecruit's order,
        // so keep the arguments straight.
        return LiveDataTransformations.map(guildRecruitManager.queryRecruit(info, pageNum, pageSize), RecruitListFunction(context, pageSize, pageNum))
    }
}

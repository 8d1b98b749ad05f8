package com.dorratro.tt.viewmodel.guild

import android.arch.lifecycle.LiveData
import com.dorratro.tt.viewmodel.BaseViewModel
import com.rennonix.ga.model.game.GuildGameInfo
import unnamed.GameManager
import unnamed.GuildGameByGuildIdMapper
import unnamed.GuildGameEnabledCombiner
import unnamed.GuildGameListMapper
import unnamed.GuildGameManager
import unnamed.HistoryResultCallback
import unnamed.HotGame
import unnamed.HotGameMerger
import unnamed.LiveDataTransformations
import unnamed.Resource

class GuildGameViewModel(
    private val guildGameManager: GuildGameManager,
    private val gameManager: GameManager
) : BaseViewModel() {

    /**
     * Each call builds a new combined LiveData. It emits only through GuildGameEnabledCombiner,
     * from the guild game list and the live guild games, for this gameId.
     */
    fun getGuildGameEnabled(gameId: Int): LiveData<Boolean> {
        return LiveDataTransformations.combine(
            guildGameManager.guildGameList,
            GuildGameManager.getGuildGameLive(guildGameManager),
            GuildGameEnabledCombiner(gameId)
        )
    }

    fun getGuildGames(): LiveData<List<GuildGameInfo>?> {
        return LiveDataTransformations.map(GuildGameManager.getGuildGameLive(guildGameManager), GuildGameListMapper)
    }

    fun getGuildGamesByGuildId(guildId: Long): LiveData<List<GuildGameInfo>?> {
        return LiveDataTransformations.map(
            GuildGameManager.getGuildGameLiveByGuildId(guildGameManager, guildId),
            GuildGameByGuildIdMapper
        )
    }

    /**
     * The single type is wrapped in a one-element list, because the manager takes a list of types.
     */
    fun getGuildGameListByType(type: Int): LiveData<Resource<List<GuildGameInfo>>> {
        return guildGameManager.getGuildGamesByType(listOf(type))
    }

    fun getGuildGameListByCategory(category: Int): LiveData<Resource<List<GuildGameInfo>>> {
        return guildGameManager.getGuildGamesByCategory(listOf(category))
    }

    fun getGuildGameListByRange(start: Int, count: Int): LiveData<Resource<List<GuildGameInfo>>> {
        return guildGameManager.getGuildGamesByRange(start, count)
    }

    /**
     * Every call starts a new hot-game request and a new guild-games mapping. Cache the returned
     * LiveData rather than calling this again per observer.
     */
    fun getHotGames(): LiveData<List<HotGame>?> {
        val recGames = HistoryResultCallback<List<HotGame>>()
        gameManager.requestHotGameListForGuild(recGames)
        val guildGames = getGuildGames()

        return LiveDataTransformations.combine(guildGames, recGames, HotGameMerger)
    }

}

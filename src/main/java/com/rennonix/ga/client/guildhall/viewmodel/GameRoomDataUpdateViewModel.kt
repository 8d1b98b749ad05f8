package com.rennonix.ga.client.guildhall.viewmodel

/**
 * Adds names only. Both getters return the base class's LiveData, with no new state.
 */
class GameRoomDataUpdateViewModel : DataUpdateViewModel() {

    /** The game-room page is to load its data again (the tab resumed). */
    fun getRefreshLiveData() = getDataRefreshLiveData()

    /** The tab was hidden or shown: the page's channel cards are loaded again. */
    fun getCardRefreshLiveData() = getContentUpdateLiveData()
}

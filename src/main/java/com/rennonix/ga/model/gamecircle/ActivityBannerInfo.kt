package com.rennonix.ga.model.gamecircle

/** A banner of the game centre: its title and the page it opens. */
data class ActivityBannerInfo(val title: String, val url: String)

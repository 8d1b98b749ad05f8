package com.rennonix.ga.client.gameroom

import com.rennonix.ga.client.common.app.BaseFragment

/** TEMPORARY placeholder (stubs/tmp) for the gang-up tab's first page until the real one comes in; deleted at merge. */
class GameRoomFragment : BaseFragment()

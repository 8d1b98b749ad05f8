package com.rennonix.ga.client.channel

import com.rennonix.ga.client.common.app.BaseFragment

/** The entertainment channel's room page, which the subject dialog names; its content is not in the program yet. */
class ChannelEntertainmentFragment : BaseFragment()

package com.rennonix.ga.client.channel.home.info

import com.rennonix.ga.plugin.channel.ChannelInfo

/**
 * 财富频道的普通频道布局
 */
class ChannelFortuneOfficialInfo(var channelInfo: ChannelInfo)

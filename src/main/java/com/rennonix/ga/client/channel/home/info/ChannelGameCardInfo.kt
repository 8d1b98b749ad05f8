package com.rennonix.ga.client.channel.home.info

/**
 * 普通频道
 */
class ChannelGameCardInfo

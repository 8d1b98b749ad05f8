package com.rennonix.ga.client.channel.home.info

/**
 * 普通频道标签
 */
class ChannelTagInfo

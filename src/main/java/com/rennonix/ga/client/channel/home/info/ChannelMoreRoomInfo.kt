package com.rennonix.ga.client.channel.home.info

/**
 * 普通频道更多房间
 */
class ChannelMoreRoomInfo(var name: String, var count: Int, var tagId: Int, var type: Int)

package com.rennonix.ga.client.channel.home.info

/**
 * 我的公会房间
 */
class ChannelGuildRoomInfo

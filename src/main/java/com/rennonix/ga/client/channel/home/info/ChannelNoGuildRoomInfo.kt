package com.rennonix.ga.client.channel.home.info

/**
 * 没有公会
 */
class ChannelNoGuildRoomInfo

package com.rennonix.ga.client.channel.home.info

/**
 * 普通频道标签头
 */
class ChannelGameTagHead(var name: String, var icon : String?)

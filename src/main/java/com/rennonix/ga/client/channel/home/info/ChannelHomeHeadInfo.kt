package com.rennonix.ga.client.channel.home.info

/**
 * 频道首页头
 */
class ChannelHomeHeadInfo

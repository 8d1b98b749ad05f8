package com.rennonix.ga.plugin.channel;

public class ChannelInfo {
}

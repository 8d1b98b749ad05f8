package com.rennonix.ga.service.growinfo;

public interface IGrowInfoEvent {
}

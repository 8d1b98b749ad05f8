package com.rennonix.ga.service.image;

import com.rennonix.ga.base.events.IEventHandler;

public interface IIconEvent extends IEventHandler {

    void shouldUpdateIcon(String fileUrl, String filePathFullName);
}

package com.rennonix.ga.base.config;

import com.rennonix.ga.base.events.IEventHandler;

public abstract interface IFilesClearEvent
  extends IEventHandler
{
  /**
   * Called when files are cleared; implementations receive no details of which.
   */
  public abstract void onFilesClear();
}

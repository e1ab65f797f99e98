package com.solrenix.freeplayconnect.ui;

/**
 * A view-facing contract for dropping bound views and setting the slide offset.
 */
public abstract interface ViewCallback
{
  public abstract void clearViews();

  public abstract void setSlideDistance(int paramInt);
}

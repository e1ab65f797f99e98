/*
 * Contract for dropping held views and setting the distance used by slide animations.
 */
package com.solrenix.freeplayconnect.ui;

public interface ViewCallback
{
  void clearViews();

  void setSlideDistance(int progress);
}

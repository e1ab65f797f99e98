package com.solrenix.freeplayconnect.ui;

/**
 * Posts one block of level values to the controller; the array is held by reference.
 */
class ApplyLevelBlockRunnable2 implements Runnable {
  final MixerViewController controller;
  final int[] values;

  ApplyLevelBlockRunnable2(MixerViewController controller, int[] values) {
    this.controller = controller;
    this.values = values;
  }

  @Override
  public void run() {
    controller.applyLevelBlock(values);
  }
}

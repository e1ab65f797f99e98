/*
 * When run, applies a block of fader levels and then a block of compression meter values on the
 * controller, in that order, so both updates can be posted as one task.
 */
package com.solrenix.freeplayconnect.ui;

class FaderMeterRunnable implements Runnable {
  final MixerViewController controller;
  final int[] faderValues;
  final int[] meterValues;

  FaderMeterRunnable(MixerViewController controller, int[] faderValues, int[] meterValues) {
    this.controller = controller;
    this.faderValues = faderValues;
    this.meterValues = meterValues;
  }

  @Override
  public void run() {
    controller.applyLevelBlock(faderValues);
    controller.setCompressionLevels(meterValues);
  }
}

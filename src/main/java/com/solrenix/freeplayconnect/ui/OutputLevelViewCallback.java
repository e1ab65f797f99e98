/*
 * Drives the output level of the mix chosen by the mix selector, found by the selector's address.
 * Each drag step stores the new decibel value on that output and sends it through the
 * orchestrator, and release restores the label's original text.
 */
package com.solrenix.freeplayconnect.ui;

import android.widget.TextView;

/**
 * Seek bar callback for the selected mix output's level, showing gain while dragging.
 */
class OutputLevelViewCallback implements ViewCallback {
  final MixerViewController controller;
  final TextView label;
  final CharSequence text;

  OutputLevelViewCallback(MixerViewController controller, TextView label,
      CharSequence text) {
    this.controller = controller;
    this.label = label;
    this.text = text;
  }

  /**
   * Unlike the channel callbacks, release only restores the text and does not touch scroll
   * locking.
   */
  public void clearViews() {
    label.setText(text);
  }

  public void setSlideDistance(int distance) {
    float progress = controller.progressToDb(distance);

    controller.mixerState.getOutput(controller.mixSelector
      .getAddress()).setGain(progress);
    // Sends to the selector's address with parameter 1 and a final argument of 0.
    controller.orchestrator.sendChannelParamDelayed(
      controller.mixSelector.getAddress(),
      1,
      progress, 0);

    String gainFormat = "0  dB";
    String gainString = "-\u221e dB";

    // Between -0.5 and 0.5 reads "0  dB"; 4.5 gives "+5  dB"; at -240 or lower it reads minus
    // infinity.
    if (progress > 0.5f) {
      gainFormat = "+%.0f  dB";
    } else if (progress < -0.5f) {
      gainFormat = "%.0f  dB";
    }
    if (progress > -240) {
      gainString = String.format(gainFormat, progress);
    }
    label.setText(gainString);
  }
}

/*
 * Reacts to drags of a fader whose label is shared with the effect display. While the user slides,
 * it converts the position to decibels, stores it as the channel's gain or as the mix band chosen
 * by the mix selector's getLimit, sends it through the orchestrator and shows the formatted value.
 * On release it refreshes the effect labels instead of restoring a saved text.
 */
package com.solrenix.freeplayconnect.ui;

import android.widget.TextView;

import com.solrenix.freeplayconnect.state.MixerChannel;

class FaderLabelViewCallback implements ViewCallback {
  final MixerViewController controller;
  final MixerChannel channel;
  final TextView label;

  FaderLabelViewCallback(MixerViewController controller, MixerChannel channel,
      TextView label) {
    this.controller = controller;
    this.channel = channel;
    this.label = label;
  }

  public void clearViews() {
    // The scroll lock taken while dragging is released only when no strip is selected.
    if (!controller.hasSelectedStrip()) {
      controller.setScrollLocked(false);
    }
    controller.updateEffectLabels();
  }

  public void setSlideDistance(int distance) {
    float progress = controller.progressToDb(distance);

    controller.setScrollLocked(true);
    if (controller.isMixSelectorActive()) {
      channel.setBandGain(controller.mixSelector.getLimit(),
          progress);
      // Sends the channel's first channel index, the band, the new value and the balance as an
      // integer.
      controller.orchestrator.sendChannelParamDelayed(channel.getChannelIndexes().get(0).index,
          controller.mixSelector.getLimit(), progress, channel
              .getBalance().intValue());
    } else {
      channel.setGain(progress);
      controller.orchestrator.setChannelLevel(channel, progress);
    }

    String gainFormat = "0  dB";
    String gainString = "-\u221e dB";

    // Between -0.5 and 0.5 the label reads "0  dB"; 2.6 gives "+3  dB"; -240 or lower reads minus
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

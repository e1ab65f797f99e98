/*
 * Reacts to drags of a channel fader whose label shares space with another view. While the user
 * slides, it converts the position to decibels and stores it as the channel's gain or as its send
 * to the selected mix. It passes the value to the orchestrator, writes the formatted value into
 * the label and swaps the label in for the other view. On release, the other view is shown again
 * and the scroll lock is dropped unless a strip is selected.
 */
package com.solrenix.freeplayconnect.ui;

import android.view.View;
import android.widget.TextView;

import com.solrenix.freeplayconnect.state.MixerChannel;

class LinkedChannelViewCallback implements ViewCallback {
  final MixerViewController controller;
  final MixerChannel channel;
  final TextView label;
  final View otherView;

  LinkedChannelViewCallback(MixerViewController controller, MixerChannel channel,
      TextView label, View otherView) {
    this.controller = controller;
    this.channel = channel;
    this.label = label;
    this.otherView = otherView;
  }

  public void clearViews() {
    if (!controller.hasSelectedStrip()) {
      controller.setScrollLocked(false);
    }
    // Hides the decibel readout and shows the other view again, undoing the swap made while
    // dragging.
    label.setVisibility(android.widget.ImageView.INVISIBLE);
    otherView.setVisibility(android.widget.ImageView.VISIBLE);
  }

  public void setSlideDistance(int distance) {
    float progress = controller.progressToDb(distance);

    controller.setScrollLocked(true);
    // With the mix selector active, the value goes to the band of the selected mix and is sent
    // with the channel's first channel index and its balance.
    if (controller.isMixSelectorActive()) {
      channel.setBandGain(controller.mixSelector.getIndex(),
          progress);
      controller.orchestrator.sendChannelParamDelayed(channel.getChannelIndexes().get(0).index,
          controller.mixSelector.getIndex(), progress, channel
              .getBalance().intValue());
    } else {
      channel.setGain(progress);
      controller.orchestrator.setChannelLevel(channel, progress);
    }

    String gainFormat = "0  dB";
    String gainString = "-\u221e dB";

    // Between -0.5 and 0.5 the label reads "0  dB"; -6.4 gives "-6  dB"; at -240 or lower it reads
    // minus infinity.
    if (progress > 0.5f) {
      gainFormat = "+%.0f  dB";
    } else if (progress < -0.5f) {
      gainFormat = "%.0f  dB";
    }
    if (progress > -240) {
      gainString = String.format(gainFormat, progress);
    }
    label.setText(gainString);
    // INVISIBLE rather than GONE keeps both views' space in the layout, so swapping them does not
    // shift other views.
    label.setVisibility(android.widget.ImageView.VISIBLE);
    otherView.setVisibility(android.widget.ImageView.INVISIBLE);

  }
}

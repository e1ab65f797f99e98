/*
 * Reacts to drags of a channel fader. While the user slides, it converts the position to decibels
 * and stores it as the channel's gain, or as its band gain for the selected mix. It sends the
 * value through the orchestrator and shows it formatted in the label. On release it restores the
 * label's original text. When the channel is a mixable side monitor, its linked channel gets the
 * same value, and its strip label and fader are updated too. Scrolling is locked during the drag
 * and unlocked on release unless a strip is selected.
 */
package com.solrenix.freeplayconnect.ui;

import android.widget.TextView;

import com.solrenix.freeplayconnect.state.MixerChannel;

class ChannelLabelViewCallback implements ViewCallback {
  final MixerViewController controller;
  final MixerChannel channel;
  final TextView label;
  final CharSequence text;

  ChannelLabelViewCallback(MixerViewController controller, MixerChannel channel,
      TextView label, CharSequence text) {
    this.controller = controller;
    this.channel = channel;
    this.label = label;
    this.text = text;
  }

  public void clearViews() {
    // The scroll lock set while dragging is released only when no strip is selected.
    if (!controller.hasSelectedStrip()) {
      controller.setScrollLocked(false);
    }
    label.setText(text);

    // The linked strip's label was overwritten during the drag, so it is refreshed here as well.
    if (channel.isSideMonitor() && channel.isMixable()) {
      ChannelStripView view = controller.channelStrips.get(channel.
          getLinkedChannel().getIndex());
      view.refreshLabel();
    }
  }

  public void setSlideDistance(int distance) {
    float progress = controller.progressToDb(distance);

    controller.setScrollLocked(true);
    // With the mix selector active, the fader sets the channel's send to the selected mix instead
    // of its main gain.
    if (controller.isMixSelectorActive()) {
      channel.setBandGain(controller.mixSelector.getIndex(),
          progress);
      if (channel.isSideMonitor() && channel.isMixable()) {
        channel.getLinkedChannel().setBandGain(
            controller.mixSelector.getIndex(), progress);
      }
      controller.orchestrator.setChannelBand(channel, controller.mixSelector
          .getIndex(), progress);
    } else {
      channel.setGain(progress);
      if (channel.isSideMonitor() && channel.isMixable()) {
        channel.getLinkedChannel().setGain(progress);
      }
      controller.orchestrator.setChannelLevel(channel, progress);
    }

    String gainFormat = "0  dB";
    String gainString = "-\u221e dB";
    ChannelStripView stripView = null;

    // Values between -0.5 and 0.5 show "0  dB"; 3.4 gives "+3  dB" and -12.6 gives "-13  dB",
    // because %.0f rounds.
    if (progress > 0.5f) {
      gainFormat = "+%.0f  dB";
    } else if (progress < -0.5f) {
      gainFormat = "%.0f  dB";
    }
    // At -240 dB or lower the label shows minus infinity instead of a number.
    if (progress > -240) {
      gainString = String.format(gainFormat, progress);
    }
    label.setText(gainString);
    // The linked fader is moved with setProgress, so its own listener sees a change that did not
    // come from the user.
    if (channel.isSideMonitor() && channel.isMixable()) {
      stripView = controller.channelStrips.get(channel.getLinkedChannel().getIndex());
      stripView.setChannelLabel(gainString);
      ((com.solrenix.freeplayconnect.ui.seekbars.VerticalSeekBar)controller.faderByChannel.get(channel.getLinkedChannel())).setProgress(distance);
    }
  }
}

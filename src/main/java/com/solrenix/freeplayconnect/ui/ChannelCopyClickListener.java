/*
 * Handles a click on a channel's link button, using the channel index to find its pair partner and
 * the locked flag to pick which channel copies from which. A channel not in side-monitor mode gets
 * a dialog that offers to copy settings from either channel of the pair. A channel in side-monitor
 * mode has the mode cleared on both channels, its link buttons refreshed, and false passed to the
 * orchestrator's linkChannels for its first channel index.
 */
package com.solrenix.freeplayconnect.ui;

import android.view.View;

import com.solrenix.freeplayconnect.state.MixerChannel;

class ChannelCopyClickListener implements android.view.View.OnClickListener {
  final MixerViewController controller;
  final String channelName;
  final int channelIndex;

  ChannelCopyClickListener(MixerViewController controller, String channelName,
      int channelIndex) {
    this.controller = controller;
    this.channelName = channelName;
    this.channelIndex = channelIndex;
  }

  public void onClick(View v) {
    final MixerChannel channel = controller.findChannel(channelName);
    android.widget.Button button;
    int linkedWith;

    // Channels are paired as 0-1, 2-3, ...
    if (channelIndex % 2 == 0) {
      linkedWith = channelIndex + 1;
    } else {
      linkedWith = channelIndex - 1;
    }
    button = controller.linkButtons.get(linkedWith);

    // firstChannel is the lower index of the pair and secondChannel the higher; for index 3,
    // linkedWith is 2, so first is 2 and second is 3.
    final int firstChannel = channelIndex < linkedWith ? channelIndex : linkedWith;
    final int secondChannel = linkedWith > channelIndex ? linkedWith : channelIndex;
    // A locked channel is the source and its linked partner the target; for an unlocked channel
    // the direction is reversed.
    final MixerChannel fromChannel = channel.isLocked() ? channel :
        channel.getLinkedChannel();
    final MixerChannel toChannel = channel.isLocked() ? channel.getLinkedChannel() :
        channel;

    if (!channel.isSideMonitor()) {
      android.app.AlertDialog.Builder alertBuilder =
          new android.app.AlertDialog.Builder(v.getContext());

      alertBuilder.setTitle("Copy channel settings from channel");
      // Labels are one-based, so the pair 2 and 3 shows as Channel 3 and Channel 4; Cancel is the
      // third item.
      alertBuilder.setItems(new CharSequence[]{
          "Channel " + (firstChannel + 1),
          "Channel " + (secondChannel + 1),
          "Cancel"},
          new ChannelCopyItemListener(this, toChannel, fromChannel));
      alertBuilder.create().show();
    } else {
      // Side-monitor mode is cleared on both channels before the buttons are refreshed, so the
      // refresh reads the new state.
      fromChannel.setSideMonitor(false);
      toChannel.setSideMonitor(false);

      controller.updateLinkButtons(fromChannel.getKey());
      controller.orchestrator.linkChannels(fromChannel.getChannelIndexes().get(0).index, false);
    }
  }
}

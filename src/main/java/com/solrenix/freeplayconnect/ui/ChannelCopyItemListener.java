/*
 * Reacts to a dialog item choice for two mixer channels: it copies one channel's settings into the
 * other, refreshes the controller's views, and links the channels through its orchestrator. It
 * then turns on side monitoring for both channels and updates the link buttons.
 */
package com.solrenix.freeplayconnect.ui;

import android.content.DialogInterface;

import com.solrenix.freeplayconnect.state.MixerChannel;

class ChannelCopyItemListener implements DialogInterface.OnClickListener {
    final MixerChannel channel;
    final MixerChannel otherChannel;
    final ChannelCopyClickListener parent;

    ChannelCopyItemListener(ChannelCopyClickListener parent, MixerChannel mixerChannel, MixerChannel mixerChannel2) {
        this.parent = parent;
        this.channel = mixerChannel;
        this.otherChannel = mixerChannel2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                this.channel.copyFrom(this.otherChannel);
                this.parent.controller.refreshAllFromState();
                // Links by the first channel index of otherChannel, the channel that was copied
                // from.
                this.parent.controller.orchestrator.linkChannels(this.otherChannel.getChannelIndexes().get(0).index, true);
                break;
            case 1:
                this.otherChannel.copyFrom(this.channel);
                this.parent.controller.refreshAllFromState();
                // Links by the first channel index of channel, which is the source in this case.
                this.parent.controller.orchestrator.linkChannels(this.channel.getChannelIndexes().get(0).index, true);
                break;
            case 2:
                // Index 2 leaves both channels untouched. Any index other than 0, 1 or 2 skips the
                // copy but still reaches the side-monitor steps below.
                return;
            default:
                break;
        }
        this.otherChannel.setSideMonitor(true);
        this.channel.setSideMonitor(true);
        this.parent.controller.updateLinkButtons(this.otherChannel.getKey());
    }
}

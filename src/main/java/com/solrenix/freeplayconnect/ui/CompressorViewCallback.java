package com.solrenix.freeplayconnect.ui;

import com.solrenix.freeplayconnect.state.MixerChannel;

/**
 * Converts a compressor fader position to a level with progressToLevel, stores it on the channel
 * with setOutputRoute and sends it with setChannelPan. clearViews does nothing.
 */
class CompressorViewCallback implements ViewCallback {
    final MixerViewController controller;
    final MixerChannel channel;

    CompressorViewCallback(MixerViewController controller, MixerChannel mixerChannel) {
        this.controller = controller;
        this.channel = mixerChannel;
    }

    @Override
    public void setSlideDistance(int progress) {
        int db = this.controller.progressToLevel(progress);
        this.channel.setOutputRoute(db);
        // For a mixable side monitor, the linked channel gets the same level and its detail fader
        // is moved to the same progress. The send then goes through this channel when locked,
        // otherwise through the linked channel.
        if (this.channel.isSideMonitor() && this.channel.isMixable()) {
            this.channel.getLinkedChannel().setOutputRoute(db);
            this.controller.channelDetails.get(this.channel.getLinkedChannel().getIndex()).setCompressorFaderProgress(progress);
            if (this.channel.isLocked()) {
                this.controller.orchestrator.setChannelPan(this.channel);
            } else {
                this.controller.orchestrator.setChannelPan(this.channel.getLinkedChannel());
            }
        } else {
            this.controller.orchestrator.setChannelPan(this.channel);
        }
    }

    @Override
    public void clearViews() {
    }
}

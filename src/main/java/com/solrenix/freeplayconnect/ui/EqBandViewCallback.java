package com.solrenix.freeplayconnect.ui;

import com.solrenix.freeplayconnect.state.MixerChannel;

/**
 * Converts an EQ slider position to a level with progressToLevel, stores it in this channel's band
 * and sends that band with setChannelSetting. The band index is fixed when the callback is made.
 * clearViews does nothing.
 */
class EqBandViewCallback implements ViewCallback {
    final int band;
    final MixerChannel channel;
    final MixerViewController controller;

    EqBandViewCallback(MixerViewController controller, MixerChannel mixerChannel, int i) {
        this.controller = controller;
        this.channel = mixerChannel;
        this.band = i;
    }

    @Override
    public void setSlideDistance(int progress) {
        int db = this.controller.progressToLevel(progress);
        this.channel.setEqBand(this.band, db);
        // For a mixable side monitor, the linked channel's detail slider for the same band is
        // moved to the same progress and the linked channel stores the same level. Only one send
        // goes out: through this channel when locked, otherwise through the linked channel.
        if (this.channel.isSideMonitor() && this.channel.isMixable()) {
            this.controller.channelDetails.get(this.channel.getLinkedChannel().getIndex()).setBandProgress(this.band, progress);
            this.channel.getLinkedChannel().setEqBand(this.band, db);
            if (this.channel.isLocked()) {
                this.controller.orchestrator.setChannelSetting(this.channel, this.band);
            } else {
                this.controller.orchestrator.setChannelSetting(this.channel.getLinkedChannel(), this.band);
            }
        } else {
            this.controller.orchestrator.setChannelSetting(this.channel, this.band);
        }
    }

    @Override
    public void clearViews() {
    }
}

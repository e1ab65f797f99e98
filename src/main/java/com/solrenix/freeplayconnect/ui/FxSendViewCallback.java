/*
 * Turns a slider position into an effects-send gain for one channel, stores it on the channel and
 * sends it through the controller's orchestrator; for a side-monitor channel that is also mixable,
 * the linked channel and its detail view take the same value.
 */
package com.solrenix.freeplayconnect.ui;

import com.solrenix.freeplayconnect.state.MixerChannel;

class FxSendViewCallback implements ViewCallback {
    final MixerViewController controller;
    final MixerChannel channel;

    FxSendViewCallback(MixerViewController controller, MixerChannel mixerChannel) {
        this.controller = controller;
        this.channel = mixerChannel;
    }

    @Override
    public void setSlideDistance(int progress) {
        float level = this.controller.progressToDb(progress);
        this.channel.setFxGain(level);
        // The linked channel is updated only when both conditions hold; otherwise only this
        // channel's gain is set and sent.
        if (this.channel.isSideMonitor() && this.channel.isMixable()) {
            this.channel.getLinkedChannel().setFxGain(level);
            this.controller.channelDetails.get(this.channel.getLinkedChannel().getIndex()).setFXSendProgress(progress);
            // By this point both channels hold the same gain, so only one is sent: this channel
            // when locked, the linked channel when not.
            if (this.channel.isLocked()) {
                this.controller.orchestrator.sendFxSendLevel(this.channel);
            } else {
                this.controller.orchestrator.sendFxSendLevel(this.channel.getLinkedChannel());
            }
        } else {
            this.controller.orchestrator.sendFxSendLevel(this.channel);
        }
    }

    @Override
    public void clearViews() {
    }
}

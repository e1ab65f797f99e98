/*
 * Maps the master fader's slider position to a level with the controller's progressToDb, stores it
 * as the master gain in the mixer state and sends it to the orchestrator as master volume.
 */
package com.solrenix.freeplayconnect.ui;

class MasterFaderViewCallback implements ViewCallback {
    final MixerViewController controller;

    MasterFaderViewCallback(MixerViewController controller) {
        this.controller = controller;
    }

    @Override
    public void setSlideDistance(int progress) {
        float level = this.controller.progressToDb(progress);
        this.controller.mixerState.setMasterGain(level);
        this.controller.orchestrator.setMasterVolume(level);
    }

    /**
     * Left empty because this callback holds no views of its own.
     */
    @Override
    public void clearViews() {
    }
}

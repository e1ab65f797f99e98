/*
 * Drives one EQ band of the mix output currently chosen by the mix selector. The slider position
 * becomes a level, which is stored in that output and sent, and the text view shows it as a signed
 * dB figure. clearViews puts the selector position's name back in the label.
 */
package com.solrenix.freeplayconnect.ui;

import android.widget.TextView;

import com.solrenix.freeplayconnect.state.MixerOutputChannel;

class OutputEqViewCallback implements ViewCallback {
    final int index;
    final TextView view;
    final MixerViewController controller;

    OutputEqViewCallback(MixerViewController controller, int i, TextView textView) {
        this.controller = controller;
        this.index = i;
        this.view = textView;
    }

    @Override
    public void setSlideDistance(int progress) {
        int db = this.controller.progressToLevel(progress);
        // The output is looked up again on every move, so after the mix selector changes, later
        // moves go to the newly selected output.
        MixerOutputChannel output = this.controller.mixerState.getOutput(this.controller.mixSelector.getAddress());
        output.setEqGain(this.index, db);
        this.controller.orchestrator.sendOutputSetting(output, this.index);
        String val = "0  dB";
        // The displayed gain is offset so that a value of 12 reads as 0 dB
        int db2 = db - 12;
        // Example: a level of 15 gives 3 and the text "+ 3  dB"; a level of 5 gives -7 and "-7
        // dB"; a level of 12 keeps "0  dB", which String.format returns as is because the pattern
        // has no specifier.
        if (db2 > 0.5d) {
            val = "+%2d  dB";
        } else if (db2 < -0.5d) {
            val = "%2d  dB";
        }
        // At or below -240 the infinity text replaces any pattern chosen above.
        if (db2 <= -240) {
            val = "-\u221e dB";
        } else {
            val = String.format(val, db2);
        }
        this.view.setText(val);
    }

    @Override
    public void clearViews() {
        this.view.setText(this.controller.mixSelector.getPosition().name());
    }
}

/*
 * Runs the shared fader check for two models under the FreePlayVariant runner, which swaps in
 * another manifest package. Each test names the model and the activity class it expects to open.
 */
package com.solrenix.freeplayconnect;

import com.solrenix.freeplayconnect.bluetooth.BluetoothOrchestrator.FreePlayModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(FreePlayVariant.class)
public class FreePlayProductScreenTest {

    @After
    public void leave() {
        // Closes the screens each test opened, so none carry over into the next test.
        Screens.closeAll();
    }

    @Test
    public void boomScreenSendsAFaderMoveToTheDevice() {
        Screens.faderReachesTheDevice(FreePlayModel.Boom, BoomActivity.class);
    }

    @Test
    public void soloScreenSendsAFaderMoveToTheDevice() {
        Screens.faderReachesTheDevice(FreePlayModel.Solo, SoloActivity.class);
    }
}

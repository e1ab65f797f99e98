package com.solrenix.freeplayconnect;

import com.solrenix.freeplayconnect.bluetooth.BluetoothOrchestrator.FreePlayModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProductScreenTest {

    @After
    public void leave() {
        Screens.closeAll();
    }

    @Test
    public void ruthless4ScreenSendsAFaderMoveToTheDevice() {
        Screens.faderReachesTheDevice(FreePlayModel.Ruthless4, Ruthless4Activity.class);
    }

    @Test
    public void ruthless8ScreenSendsAFaderMoveToTheDevice() {
        Screens.faderReachesTheDevice(FreePlayModel.Ruthless8, Ruthless8Activity.class);
    }
}

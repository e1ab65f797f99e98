package com.solrenix.freeplayconnect.bluetooth;

import com.solrenix.freeplayconnect.Robo;
import com.solrenix.freeplayconnect.device.MixerDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SendQueueTest {

    @Test
    public void valuesQueuedBehindAPacketInFlightCollapseToTheNewest() {
        MixerDevice.pair("ProDX8");
        BluetoothOrchestrator orchestrator = new BluetoothOrchestrator();
        orchestrator.initHandler();
        orchestrator.setModel(BluetoothOrchestrator.FreePlayModel.Ruthless8);
        orchestrator.connectProfile(RuntimeEnvironment.getApplication());
        orchestrator.startService();
        orchestrator.connectToPairedDevice();
        Robo.waitFor("connected", orchestrator::isReady);
        final List<Float> echoed = new ArrayList<Float>();
        orchestrator.addListener(new DeviceListener() {
            public void onData(byte[] bytes, int length) {
            }

            public void onMessage(String text) {
            }

            public void onResponse(BanjoResponse response) {
                if (response.getWord1() == 0xC0 && response.getIntWord(2) == 258) {
                    echoed.add(response.getFloatWord(4));
                }
            }
        });

        orchestrator.sendChannelParam(258, 1, -20.0);
        orchestrator.sendChannelParam(258, 1, -10.0);
        orchestrator.sendChannelParam(258, 1, -5.0);
        orchestrator.sendChannelParam(258, 1, -1.0);
        Robo.waitFor("two echoes", () -> echoed.size() == 2);
        Robo.run(300);

        assertEquals(2, echoed.size());
        assertEquals(-20f, echoed.get(0), 0f);
        assertEquals(-1f, echoed.get(1), 0f);
    }
}

/*
 * Drives BluetoothOrchestrator against a paired device that echoes each packet back, and reads the
 * send queue's behaviour from those echoes. Each test links an orchestrator, collects the values
 * echoed for parameter 258, sends, and then waits on that list.
 */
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

    private static void link(BluetoothOrchestrator orchestrator) {
        orchestrator.startService();
        orchestrator.connectToPairedDevice();
        // Blocks until isReady reports true, so every send in a test goes out over a link that is
        // already up.
        Robo.waitFor("connected", orchestrator::isReady);
    }

    private static List<Float> echoesOf258(BluetoothOrchestrator orchestrator) {
        // Filled by the listener as responses arrive, so it must be registered before the sends it
        // should see. Only responses with 0xC0 as word 1 and 258 as int word 2 are kept, by their
        // float word 4.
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
        return echoed;
    }

    private static BluetoothOrchestrator linkedOrchestrator() {
        // Pairing comes first so that a bonded device exists when the orchestrator connects.
        MixerDevice.pair("ProDX8");
        BluetoothOrchestrator orchestrator = new BluetoothOrchestrator();
        orchestrator.initHandler();
        orchestrator.setModel(BluetoothOrchestrator.FreePlayModel.Ruthless8);
        orchestrator.connectProfile(RuntimeEnvironment.getApplication());
        link(orchestrator);
        return orchestrator;
    }

    @Test
    public void valuesQueuedBehindAPacketInFlightCollapseToTheNewest() {
        BluetoothOrchestrator orchestrator = linkedOrchestrator();
        List<Float> echoed = echoesOf258(orchestrator);

        orchestrator.sendChannelParam(258, 1, -20.0);
        orchestrator.sendChannelParam(258, 1, -10.0);
        orchestrator.sendChannelParam(258, 1, -5.0);
        orchestrator.sendChannelParam(258, 1, -1.0);
        // The first value goes out at once and the other three wait behind it, collapsing to -1,
        // so exactly two echoes are expected: -20, then -1.
        Robo.waitFor("two echoes", () -> echoed.size() == 2);
        // A further 300 ms gives any third echo time to arrive before the count is checked.
        Robo.run(300);

        assertEquals(2, echoed.size());
        assertEquals(-20f, echoed.get(0), 0f);
        assertEquals(-1f, echoed.get(1), 0f);
    }

    @Test
    public void aLinkMadeAgainWhileAPacketWaitedOutItsDelaySendsAgain() {
        BluetoothOrchestrator orchestrator = linkedOrchestrator();
        // A packet is left waiting out a 1000 ms delay while the link drops and comes back; the -5
        // sent over the new link must still be echoed.
        orchestrator.sendChannelParamDelayed(258, 1, -20.0, 1000);
        orchestrator.disconnect();
        link(orchestrator);
        List<Float> echoed = echoesOf258(orchestrator);

        orchestrator.sendChannelParam(258, 1, -5.0);
        Robo.waitFor("the echo over the new link", () -> echoed.contains(-5f));
    }
}

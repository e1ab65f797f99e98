/*
 * Feeds hand-built status packets to MixerStateManipulator.applyResponse and checks which parts of
 * a fresh MixerState each one sets. A 0xDE packet sets channels one to five; a 0xDF packet sets
 * channel six, Bluetooth, the outputs, master and effects. A response cut to 48 bytes changes
 * nothing.
 */
package com.solrenix.freeplayconnect.state;

import com.solrenix.freeplayconnect.bluetooth.BanjoResponse;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MixerStateManipulatorTest {

    /** Level bytes: 0 is -240 dB, otherwise -72 dB + 0.375 dB a step (192 is 0 dB). */
    private static byte[] packet(int lead, int... at) {
        // Packets are 64 bytes with the lead byte at 0, and the varargs come as offset and value
        // pairs. Values above 127 are stored as signed bytes, so 192 lands as -64.
        byte[] data = new byte[64];
        data[0] = (byte) lead;
        for (int i = 0; i < at.length; i += 2) {
            data[at[i]] = (byte) at[i + 1];
        }
        return data;
    }

    @Test
    public void theFirstStatusPacketSetsChannelsOneToFive() {
        MixerState state = new MixerState();
        // The expected levels follow the rule above: 192 gives -72 + 72 = 0 dB, 160 gives -12, 200
        // gives 3, 128 gives -24, 176 gives -6 and 0 gives -240. Channel gains sit at offsets 1,
        // 12 and 45, which fits 11 bytes a channel.
        MixerStateManipulator.applyResponse(state, new BanjoResponse(packet(0xDE,
                1, 192, 2, 160, 3, 0, 4, 200, 5, 10, 6, 11, 7, 12, 8, 13, 9, 14, 10, 2, 11, 1,
                12, 128, 22, 2, 45, 176)));

        MixerChannel channel1 = state.getChannel("channel1");
        assertEquals(0f, channel1.getGain(), 0f);
        assertEquals(0f, channel1.getBandGain(4), 0f);
        assertEquals(-12f, channel1.getBandGain(5), 0f);
        assertEquals(-240f, channel1.getBandGain(6), 0f);
        assertEquals(3f, channel1.getFxGain(), 0f);
        assertEquals(10, channel1.getEqBand(0));
        assertEquals(14, channel1.getEqBand(4));
        assertEquals(2, channel1.getOutputRoute());
        assertTrue(channel1.isSideMonitor());
        assertEquals(-24f, state.getChannel("channel2").getGain(), 0f);
        assertFalse(state.getChannel("channel2").isSideMonitor());
        assertEquals(-6f, state.getChannel("channel5").getGain(), 0f);
        // the second packet's parts are left alone
        assertEquals(-240f, state.getMasterGain(), 0f);
    }

    @Test
    public void theSecondStatusPacketSetsChannelSixBluetoothOutputsMasterAndEffects() {
        MixerState state = new MixerState();
        // The same rule gives 184 as -3, 168 as -9, 200 as 3 and 176 as -6. Eq values such as 20
        // and 6 are read back as plain numbers, not as levels.
        MixerStateManipulator.applyResponse(state, new BanjoResponse(packet(0xDF,
                1, 184, 12, 168, 23, 192, 24, 20, 30, 6, 31, 160, 39, 128, 47, 200, 48, 176, 49, 0, 50, 192,
                51, 3, 52, 0x0D, 53, 0x61)));

        assertEquals(-3f, state.getChannel("channel6").getGain(), 0f);
        assertEquals(-9f, state.getChannel("channelBT").getGain(), 0f);
        assertEquals(0f, state.getOutput(272).getGain(), 0f);
        assertEquals(20, state.getOutput(272).getEqGain(0));
        assertEquals(6, state.getOutput(272).getEqGain(6));
        assertEquals(-12f, state.getOutput(274).getGain(), 0f);
        assertEquals(-24f, state.getOutput(275).getGain(), 0f);
        assertEquals(3f, state.getMasterGain(), 0f);
        MixerChannel fx = state.getChannel("channelFX");
        assertEquals(-6f, fx.getGain(), 0f);
        assertEquals(-6f, fx.getBandGain(7), 0f);
        assertEquals(-240f, fx.getBandGain(20), 0f);
        assertEquals(0f, fx.getBandGain(21), 0f);
        // channels one to five are the first packet's
        assertEquals(0f, state.getChannel("channel1").getGain(), 0f);
    }

    @Test
    public void otherResponsesLeaveTheStateAlone() {
        MixerState state = new MixerState();
        byte[] short64 = packet(0xDE, 1, 100);
        // Only the first 48 bytes are kept, so the lead byte is valid but the length is not. The
        // level byte 100 would read as -34.5 dB, so the untouched 0 shows the packet was not
        // applied.
        MixerStateManipulator.applyResponse(state, new BanjoResponse(java.util.Arrays.copyOf(short64, 48)));
        assertEquals(0f, state.getChannel("channel1").getGain(), 0f);
    }
}

/*
 * Checks the packet builders and the receiving assembler byte by byte, with no Android runtime or
 * device. Plain packets are 48 bytes, sequenced forms put a sequence byte before a closing byte,
 * and level packets carry two or four frames. Command builders map their arguments into words, and
 * the assembler turns split or joined input into responses. Expected bytes are written as int
 * tables, and little-endian words are read back with local helpers.
 */
package com.solrenix.freeplayconnect.bluetooth;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BanjoProtocolTest {

    /**
     * Taking ints lets tables use values such as 0xBB without casts; each is cut to its low 8
     * bits, so 0xBB becomes -69 as a byte.
     */
    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    /**
     * Each byte is masked with 0xFF so sign extension can't spill into higher bits; e.g. bytes 00
     * 00 80 3F give 0x3F800000, whose float bits are 1.0f.
     */
    private static int littleEndian(byte[] bytes, int at) {
        return (bytes[at] & 0xFF) | (bytes[at + 1] & 0xFF) << 8 | (bytes[at + 2] & 0xFF) << 16 | (bytes[at + 3] & 0xFF) << 24;
    }

    @Test
    public void singlePacketsFrameTheirWordsAndShortenWhenSequenced() {
        QueuedPacket toggle = BanjoCommunication.createToggleCommand(257, 1, true);
        // A toggle is sent plain, while the parameter request below needs a sequence.
        assertFalse(toggle.needsSequence());
        byte[] plain = toggle.getPlainBytes();
        assertEquals(48, plain.length);
        // Only the first 20 bytes and the last 4 of the 48 are pinned here; the middle is not
        // checked.
        assertArrayEquals(bytes(0xDE, 0xAD, 0xBE, 0xEF, 0, 0, 0, 0x4A, 0, 0, 1, 1, 0, 0, 0, 1, 0, 0, 0, 1),
                java.util.Arrays.copyOf(plain, 20));
        assertArrayEquals(bytes(0xBA, 0xBA, 0xBA, 0xAA), java.util.Arrays.copyOfRange(plain, 44, 48));

        QueuedPacket request = BanjoCommunication.createParameterRequest(258, 16);
        assertTrue(request.needsSequence());
        request.setSequence(5);
        // In the 12-byte sequenced form, target 258 appears little-endian as 0x02, 0x01, parameter
        // 16 as 0x10, and sequence 5 sits just before the closing 0xBB.
        assertArrayEquals(bytes(0xAA, 0xA0, 0x02, 0x01, 0x10, 0, 0, 0, 0, 0, 5, 0xBB), request.getSequencedBytes());
    }

    @Test
    public void levelPacketsCarryTheLinearGainAndTheDecibelsInTwoOrFourFrames() {
        BanjoDualPacket dual = BanjoCommunication.createDualPacket(257, 1, -6.0);
        dual.setSequence(9);
        byte[] wire = dual.getSequencedBytes();
        assertEquals(22, wire.length);
        assertEquals(0xAC, wire[0] & 0xFF);
        assertEquals(0x40, wire[1] & 0xFF);
        // The target is a 16-bit little-endian value at bytes 2 and 3.
        assertEquals(257, (wire[2] & 0xFF) | (wire[3] & 0xFF) << 8);
        assertEquals(1, wire[4]);
        // -6 dB as linear gain is 10^(-6/20) ≈ 0.501, checked to within 0.001, while the decibels
        // at offset 16 must match exactly.
        assertEquals(0.501f, Float.intBitsToFloat(littleEndian(wire, 6)), 0.001f);
        assertEquals(0xC0, wire[11] & 0xFF);
        assertEquals(-6.0f, Float.intBitsToFloat(littleEndian(wire, 16)), 0f);
        // Sequence 9 at byte 20 and the closing byte at 21 make the 22-byte length.
        assertEquals(9, wire[20]);
        assertEquals(0xBB, wire[21] & 0xFF);

        // Two targets give the 42-byte four-frame form; 0 dB is exactly 1.0 as linear gain, read
        // at offset 26.
        byte[] quad = BanjoCommunication.createQuadPacket(new int[] { 259, 260 }, new int[] { 1, 1 }, 0.0).getSequencedBytes();
        assertEquals(42, quad.length);
        assertEquals(0xAD, quad[0] & 0xFF);
        assertEquals(259, (quad[12] & 0xFF) | (quad[13] & 0xFF) << 8);
        assertEquals(260, (quad[32] & 0xFF) | (quad[33] & 0xFF) << 8);
        assertEquals(1.0f, Float.intBitsToFloat(littleEndian(quad, 26)), 0f);
        assertEquals(0xBB, quad[41] & 0xFF);

        // a newer value for the same target and parameter replaces the queued one; another parameter does not
        assertTrue(dual.matches(BanjoCommunication.createDualPacket(257, 1, 3.0)));
        assertFalse(dual.matches(BanjoCommunication.createDualPacket(257, 4, -6.0)));
        assertFalse(dual.matches(BanjoCommunication.createToggleCommand(257, 1, true)));
    }

    @Test
    public void commandsMapTheirArguments() {
        // The two flags map to word 2 as (true, true) to 2, (false, true) to 1, (true, false) to 0
        // and (false, false) to 3.
        assertEquals(2, ((BanjoSinglePacket) BanjoCommunication.createSideMonitorCommand(true, true)).getWord(2));
        assertEquals(1, ((BanjoSinglePacket) BanjoCommunication.createSideMonitorCommand(false, true)).getWord(2));
        assertEquals(0, ((BanjoSinglePacket) BanjoCommunication.createSideMonitorCommand(true, false)).getWord(2));
        assertEquals(3, ((BanjoSinglePacket) BanjoCommunication.createSideMonitorCommand(false, false)).getWord(2));
        BanjoSinglePacket band = (BanjoSinglePacket) BanjoCommunication.createEqualizerBand(272, 1, 14);
        // Word 5 holds float bits, 2600 for band 1 and 0 for band 3, while the last argument is
        // copied into words 6 and 8.
        assertEquals(2600f, Float.intBitsToFloat(band.getWord(5)), 0f);
        assertEquals(14, band.getWord(6));
        assertEquals(14, band.getWord(8));
        assertEquals(0f, Float.intBitsToFloat(((BanjoSinglePacket) BanjoCommunication.createEqualizerBand(272, 3, 14)).getWord(5)), 0f);
        // Each byte becomes two uppercase hex digits, with no separators.
        assertEquals("0AFF", BanjoCommunication.toHexString(bytes(0x0A, 0xFF)));
    }

    @Test
    public void theAssemblerJoinsSplitRunsAndSplitsJoinedOnes() {
        final List<BanjoResponse> responses = new ArrayList<BanjoResponse>();
        BanjoPacketAssembler assembler = new BanjoPacketAssembler(new ResponseListener() {
            public void onResponse(BanjoResponse response) {
                responses.add(response);
            }
        });
        BanjoDualPacket dual = BanjoCommunication.createDualPacket(257, 4, -6.0);
        // A 12-byte frame is built from bytes 11 to 19 of the dual packet's sequenced form, placed
        // between 0xAA and 0xBB.
        byte[] frame = new byte[12];
        frame[0] = (byte) 0xAA;
        System.arraycopy(dual.getSequencedBytes(), 11, frame, 1, 9);
        frame[11] = (byte) 0xBB;

        // Five bytes alone give no response; the assembler keeps them until the rest of the frame
        // arrives.
        assembler.feed(java.util.Arrays.copyOf(frame, 5));
        assertTrue(responses.isEmpty());
        assembler.feed(java.util.Arrays.copyOfRange(frame, 5, 12));
        assertEquals(1, responses.size());
        BanjoResponse level = responses.get(0);
        assertEquals(BanjoResponse.ResponseType.BanjoPacket, level.getResponseType());
        assertEquals(0xC0, level.getWord1());
        assertEquals(257, level.getIntWord(2));
        assertEquals(4, level.getIntWord(3));
        assertEquals(-6.0f, level.getFloatWord(4), 0f);

        byte[] word = BanjoCommunication.createToggleCommand(258, 1, false).getPlainBytes();
        byte[] joined = new byte[12 + 48];
        System.arraycopy(frame, 0, joined, 0, 12);
        System.arraycopy(word, 0, joined, 12, 48);
        // One buffer holding a frame and then a 48-byte plain packet yields two responses, in that
        // order.
        assembler.feed(joined);
        assertEquals(3, responses.size());
        assertEquals(0xC0, responses.get(1).getWord1());
        assertEquals(0x4A, responses.get(2).getWord1());
        assertEquals(258, responses.get(2).getIntWord(2));
    }
}

/*
 * Drives BluetoothService against a paired mixer, reading its reports from a handler on the main
 * looper: it connects, sends the device name, hands on the bytes it reads and stops. The handler
 * keeps copies of the messages, and the helpers search or join them.
 */
package com.solrenix.freeplayconnect.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solrenix.freeplayconnect.Robo;
import com.solrenix.freeplayconnect.device.MixerDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BluetoothServiceTest {
    private final List<Message> messages = new ArrayList<Message>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            // Message.obtain(message) copies what, the args, obj and data, so each copy stays
            // valid after handleMessage returns and the original is recycled.
            messages.add(Message.obtain(message));
        }
    };

    @Test
    public void connectsToABondedDeviceAndHandsOnWhatItReads() {
        BluetoothDevice mixer = MixerDevice.pair("ProDX4");
        BluetoothService service = new BluetoothService(handler);

        service.connect(mixer, false);
        // The connection state is polled first, then message code 4, whose bundle carries the
        // device name.
        Robo.waitFor("state 3", () -> service.getState() == BluetoothService.STATE_CONNECTED);
        Robo.waitFor("device name", () -> find(4) != null);
        assertEquals("ProDX4", find(4).getData().getString("device_name"));

        byte[] packet = new BanjoSinglePacket(0x4A, 257, new int[] { 1, 1 }).getPlainBytes();
        service.write(packet);
        // Bytes may arrive over several read messages, so the wait ends only once the joined bytes
        // reach the packet's length.
        Robo.waitFor("bytes read", () -> read().length == packet.length);
        assertArrayEquals(packet, read());

        service.stop();
        // State is checked right after stop, with no looper run in between.
        assertEquals(BluetoothService.STATE_NONE, service.getState());
    }

    /**
     * Returns the first message with the code, or null if none has come yet.
     */
    private Message find(int what) {
        for (Message message : messages) {
            if (message.what == what) {
                return message;
            }
        }
        return null;
    }

    private byte[] read() {
        byte[] all = new byte[0];
        for (Message message : messages) {
            // Each read message (code 2) holds its bytes in obj and their count in arg1; the
            // assert checks that the two agree before they are appended.
            if (message.what == 2) {
                byte[] bytes = (byte[]) message.obj;
                assertEquals(bytes.length, message.arg1);
                int old = all.length;
                all = Arrays.copyOf(all, old + bytes.length);
                System.arraycopy(bytes, 0, all, old, bytes.length);
            }
        }
        return all;
    }
}

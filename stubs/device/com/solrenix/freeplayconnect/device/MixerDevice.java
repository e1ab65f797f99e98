package com.solrenix.freeplayconnect.device;

import android.app.Application;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the mixer, which is a device and is not rebuilt: a bonded Bluetooth device under
 * Robolectric's shadows, named for its model (FreePlay, Reach, ProDX4, ProDX8). Its RFCOMM socket
 * streams are read on a thread of its own, and each packet is answered by echoing it back, as the
 * device does. Multi-frame packets (0xAC two frames, 0xAD four) are echoed frame by frame in the
 * 12-byte single form with their sequence number.
 */
@Implements(BluetoothDevice.class)
public class MixerDevice extends ShadowBluetoothDevice {
    private static final List<BluetoothSocket> SOCKETS = new CopyOnWriteArrayList<BluetoothSocket>();

    /** Between tests the device hangs up, so that no answer reaches a later test. */
    public static void reset() {
        ShadowBluetoothDevice.reset();
        for (BluetoothSocket socket : SOCKETS) {
            try {
                // what the phone has not read yet is dropped with its end of the link
                socket.getInputStream().close();
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
        SOCKETS.clear();
    }

    /**
     * The phone side: the app's permissions granted as at install, Bluetooth on, an A2DP proxy
     * with no connected device, and no bonded device.
     */
    public static void phone() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            String[] permissions = app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions;
            shadowOf(app).grantPermissions(permissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ShadowBluetoothAdapter adapter = shadowOf(BluetoothAdapter.getDefaultAdapter());
        adapter.setEnabled(true);
        adapter.setProfileProxy(BluetoothProfile.A2DP, Shadow.newInstanceOf(BluetoothA2dp.class));
        adapter.setBondedDevices(new HashSet<BluetoothDevice>());
    }

    /**
     * A mixer of the given name, bonded to the phone.
     */
    public static BluetoothDevice pair(String name) {
        phone();
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        ShadowBluetoothDevice shadow = Shadow.extract(device);
        shadow.setName(name);
        shadow.setBondState(BluetoothDevice.BOND_BONDED);
        Set<BluetoothDevice> bonded = new HashSet<BluetoothDevice>(Collections.singleton(device));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(bonded);
        return device;
    }

    /** Each connection gets a socket of its own, as with the real device. */
    @Implementation
    @Override
    protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
        // The UUID is ignored here, unlike Android, which looks up the service record by it; any
        // UUID gets a socket that echoes.
        return answer(Shadow.newInstanceOf(BluetoothSocket.class));
    }

    @Implementation
    protected BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid) throws IOException {
        return answer(Shadow.newInstanceOf(BluetoothSocket.class));
    }

    /**
     * The phone's Bluetooth stack announces the link to the device, as it does when an RFCOMM
     * connection comes up.
     */
    private BluetoothSocket answer(BluetoothSocket socket) {
        BluetoothDevice device = ReflectionHelpers.getField(this, "realBluetoothDevice");
        final Intent connected = new Intent(BluetoothDevice.ACTION_ACL_CONNECTED);
        connected.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
        // This is posted when the socket is made, before any connect(). On Android, ACL_CONNECTED
        // comes only when the link actually comes up.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                RuntimeEnvironment.getApplication().sendBroadcast(connected);
            }
        });
        SOCKETS.add(socket);
        ShadowBluetoothSocket shadow = Shadow.extract(socket);
        final InputStream fromPhone = shadow.getOutputStreamSink();
        final OutputStream toPhone = shadow.getInputStreamFeeder();
        Thread thread = new Thread("mixer device") {
            @Override
            public void run() {
                try {
                    byte[] packet;
                    while ((packet = readPacket(fromPhone)) != null) {
                        echo(packet, toPhone);
                    }
                } catch (IOException e) {
                    // the phone closed the link
                }
            }
        };
        thread.setDaemon(true);
        thread.start();
        return socket;
    }

    /** The packet's length from its lead byte; 0 for a byte that starts no packet. */
    static int packetLength(int lead) {
        switch (lead) {
            case 0xAA: return 12;
            case 0xAC: return 22;
            case 0xAD: return 42;
            case 0xDE: return 48;
            default: return 0;
        }
    }

    private static byte[] readPacket(InputStream in) throws IOException {
        int lead;
        int length = 0;
        do {
            lead = read(in);
            if (lead < 0) {
                return null;
            }
            length = packetLength(lead);
        } while (length == 0);
        byte[] packet = new byte[length];
        packet[0] = (byte) lead;
        for (int i = 1; i < length; i++) {
            int value = read(in);
            if (value < 0) {
                return null;
            }
            packet[i] = (byte) value;
        }
        return packet;
    }

    /**
     * A piped stream reports its writer gone once the phone's last writing thread (a send timer)
     * has ended; the link itself stays open until the phone closes it.
     */
    private static int read(InputStream in) throws IOException {
        while (true) {
            try {
                return in.read();
            } catch (IOException e) {
                if (!"Pipe broken".equals(e.getMessage()) && !"Write end dead".equals(e.getMessage())) {
                    throw e;
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException stop) {
                    return -1;
                }
            }
        }
    }

    static void echo(byte[] packet, OutputStream out) throws IOException {
        int lead = packet[0] & 0xFF;
        if (lead == 0xAC || lead == 0xAD) {
            int frames = lead == 0xAC ? 2 : 4;
            for (int frame = 0; frame < frames; frame++) {
                byte[] single = new byte[12];
                single[0] = (byte) 0xAA;
                System.arraycopy(packet, 1 + frame * 10, single, 1, 9);
                single[10] = packet[packet.length - 2];
                single[11] = (byte) 0xBB;
                out.write(single);
            }
        } else {
            out.write(packet);
        }
        out.flush();
    }
}

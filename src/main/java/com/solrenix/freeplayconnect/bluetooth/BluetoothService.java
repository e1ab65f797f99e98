/*
 * Keeps at most one RFCOMM link to the mixer, using three kinds of thread: AcceptThread waits for
 * an incoming connection, ConnectThread dials out, and ConnectedThread turns reads into Handler
 * messages and performs writes. The start and connect methods first cancel any dial or live link.
 * Either path ends in connected, which replaces all threads with a single ConnectedThread and
 * moves to STATE_CONNECTED. Thread fields and state are guarded by the instance lock, and each
 * setState posts MESSAGE_STATE_CHANGE. If a read ends without a cancel, a write fails, or the
 * current dial fails, a toast is posted and the state returns to NONE.
 */
package com.solrenix.freeplayconnect.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

/**
 * The RFCOMM serial link to the mixer. It listens, connects and runs a read thread, and reports to
 * its Handler: what 1 is a state change (arg1), 2 bytes read (obj, arg1 the length), 4 the device
 * name (bundle key "device_name") and 5 a message to show (bundle key "toast").
 */
public class BluetoothService {
    /**
     * These state values are sent to the handler as arg1 of MESSAGE_STATE_CHANGE.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_LISTEN = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    static final int MESSAGE_STATE_CHANGE = 1;
    static final int MESSAGE_READ = 2;
    static final int MESSAGE_DEVICE_NAME = 4;
    static final int MESSAGE_TOAST = 5;

    /** The serial port profile that the mixer offers. */
    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private final Handler handler;
    private AcceptThread acceptThread;
    private ConnectThread connectThread;
    private ConnectedThread connectedThread;
    /**
     * Read and written only under the instance lock. The worker threads also go through the lock,
     * either via synchronized blocks or via setState.
     */
    private int state = STATE_NONE;

    public BluetoothService(Handler handler) {
        this.handler = handler;
    }

    public synchronized int getState() {
        return state;
    }

    /**
     * This method is also reached from worker threads through linkEnded, so the lock keeps state
     * and the posted value consistent.
     */
    private synchronized void setState(int newState) {
        state = newState;
        handler.obtainMessage(MESSAGE_STATE_CHANGE, newState, -1).sendToTarget();
    }

    private void sendText(int what, String key, String text) {
        Message message = handler.obtainMessage(what);
        Bundle bundle = new Bundle();
        bundle.putString(key, text);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    /**
     * This method is not synchronized itself; every caller is, so the thread fields cannot change
     * under it. It leaves the accept thread running.
     */
    private void cancelLinks() {
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }
        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }
    }

    /** Listens for the mixer to connect to this phone. */
    public synchronized void start() {
        cancelLinks();
        setState(STATE_LISTEN);
        // An existing listener is kept, so calling start again does not open a second server
        // socket.
        if (acceptThread == null) {
            acceptThread = new AcceptThread();
            acceptThread.start();
        }
    }

    /** Dials the device over a secure or an insecure RFCOMM socket. */
    public synchronized void connect(BluetoothDevice device, boolean secure) {
        // connect holds the lock for its whole body, so the new thread cannot check isCurrent or
        // post a state until state is CONNECTING.
        cancelLinks();
        connectThread = new ConnectThread(device, secure);
        connectThread.start();
        setState(STATE_CONNECTING);
    }

    synchronized void connected(BluetoothSocket socket, BluetoothDevice device) {
        // connectThread is cleared before cancelLinks so the dialling thread that calls in here
        // does not have its freshly connected socket closed by cancel.
        connectThread = null;
        cancelLinks();
        // Only one link is kept, so the listener is closed once any link is up.
        if (acceptThread != null) {
            acceptThread.cancel();
            acceptThread = null;
        }
        connectedThread = new ConnectedThread(socket);
        connectedThread.start();
        // The device name is posted before the CONNECTED state change.
        sendText(MESSAGE_DEVICE_NAME, "device_name", device.getName());
        setState(STATE_CONNECTED);
    }

    public synchronized void stop() {
        cancelLinks();
        if (acceptThread != null) {
            acceptThread.cancel();
            acceptThread = null;
        }
        setState(STATE_NONE);
    }

    /** Sends the bytes to the device; does nothing unless connected. */
    public void write(byte[] out) {
        ConnectedThread link;
        synchronized (this) {
            if (state != STATE_CONNECTED) {
                return;
            }
            link = connectedThread;
        }
        link.write(out);
    }

    /**
     * The caller is not required to hold the lock; setState takes it.
     */
    private void linkEnded(String text) {
        sendText(MESSAGE_TOAST, "toast", text);
        setState(STATE_NONE);
    }

    /**
     * Null is accepted, so partly built sockets can be passed. Errors from close are ignored.
     */
    private static void close(java.io.Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            // already closed
        }
    }

    private class AcceptThread extends Thread {
        private BluetoothServerSocket serverSocket;

        AcceptThread() {
            // The thread is a daemon, so a blocked accept does not keep the process alive.
            setDaemon(true);
            try {
                serverSocket = adapter.listenUsingRfcommWithServiceRecord("BluetoothService", SERIAL_PORT);
            } catch (IOException e) {
                // With no server socket, run exits at once and nothing is accepted.
                serverSocket = null;
            }
        }

        @Override
        public void run() {
            // accept blocks until a device connects. cancel closes the server socket, which makes
            // accept throw and end this thread.
            while (serverSocket != null && BluetoothService.this.getState() != STATE_CONNECTED) {
                BluetoothSocket socket;
                try {
                    socket = serverSocket.accept();
                } catch (IOException e) {
                    return;
                }
                synchronized (BluetoothService.this) {
                    // A link is taken only while listening or dialling; if the incoming link wins
                    // during a dial, connected cancels that dial. In any other state the socket is
                    // closed.
                    if (state == STATE_LISTEN || state == STATE_CONNECTING) {
                        connected(socket, socket.getRemoteDevice());
                    } else {
                        close(socket);
                    }
                }
            }
        }

        void cancel() {
            close(serverSocket);
        }
    }

    private class ConnectThread extends Thread {
        private final BluetoothDevice device;
        private final boolean secure;
        private BluetoothSocket socket;

        ConnectThread(BluetoothDevice device, boolean secure) {
            setDaemon(true);
            this.device = device;
            this.secure = secure;
        }

        @Override
        public void run() {
            if (adapter != null) {
                adapter.cancelDiscovery();
            }
            try {
                // The secure flag chooses an authenticated socket or an unauthenticated one.
                // connect() blocks until the link is up or fails.
                socket = secure ? device.createRfcommSocketToServiceRecord(SERIAL_PORT)
                        : device.createInsecureRfcommSocketToServiceRecord(SERIAL_PORT);
                socket.connect();
            } catch (IOException e) {
                // The socket is still null if creating it threw; close accepts that.
                close(socket);
                // A dial that was cancelled or replaced is no longer connectThread, so only the
                // live dial reports a failure.
                if (isCurrent()) {
                    linkEnded("Unable to connect device");
                }
                return;
            }
            // A dial that was replaced by a newer one leaves the link to that one
            if (!isCurrent()) {
                close(socket);
                return;
            }
            connected(socket, device);
        }

        private boolean isCurrent() {
            synchronized (BluetoothService.this) {
                return connectThread == this;
            }
        }

        void cancel() {
            close(socket);
        }
    }

    private class ConnectedThread extends Thread {
        private final BluetoothSocket socket;
        private volatile boolean cancelled;

        ConnectedThread(BluetoothSocket socket) {
            setDaemon(true);
            this.socket = socket;
        }

        @Override
        public void run() {
            // The buffer is reused for every read. copyOf gives each message its own array of
            // exactly count bytes, so a 20-byte read posts a 20-element array with arg1 set to 20.
            byte[] buffer = new byte[1024];
            try {
                InputStream input = socket.getInputStream();
                int count;
                // read returns -1 at end of stream, which ends the loop the same way an exception
                // does.
                while ((count = input.read(buffer)) >= 0) {
                    handler.obtainMessage(MESSAGE_READ, count, -1, Arrays.copyOf(buffer, count)).sendToTarget();
                }
            } catch (IOException e) {
                // the link is gone
            }
            // A deliberate cancel sets cancelled before closing the socket, so only an unexpected
            // end is reported as lost.
            if (!cancelled) {
                linkEnded("Device connection was lost");
            }
        }

        /**
         * This runs on the caller's thread, not the read thread.
         */
        void write(byte[] bytes) {
            try {
                OutputStream output = socket.getOutputStream();
                output.write(bytes);
                output.flush();
            } catch (IOException e) {
                linkEnded("Device connection was lost");
            }
        }

        void cancel() {
            // The flag is set before the close so that run, which wakes when the close makes read
            // throw, already sees it. It is volatile for that cross-thread read.
            cancelled = true;
            close(socket);
        }
    }
}

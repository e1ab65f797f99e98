/*
 * Callback interface that delivers raw bytes with an int, text messages and device responses.
 */
package com.solrenix.freeplayconnect.bluetooth;

public interface DeviceListener {
    void onData(byte[] bytes, int i);

    void onMessage(String message);

    void onResponse(BanjoResponse banjoResponse);
}

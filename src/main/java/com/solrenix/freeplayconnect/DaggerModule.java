package com.solrenix.freeplayconnect;

import a.a.d;

import com.solrenix.freeplayconnect.bluetooth.BluetoothOrchestrator;
import com.solrenix.freeplayconnect.state.MixSelector;
import com.solrenix.freeplayconnect.state.MixerState;

/**
 * Module whose provider methods supply the Bluetooth orchestrator and the mixer state objects.
 */
public class DaggerModule
{
    
    @d
    public BluetoothOrchestrator provideBluetoothOrchestrator() {
        // A new instance per call; whether it is shared is decided by the binding adapter.
        return new BluetoothOrchestrator();
    }
    
    @d
    public MixSelector provideMixSelector() {
        return new MixSelector();
    }
    
    @d
    public MixerState provideMixerState() {
        return new MixerState();
    }
}

/*
 * Supplies the app-wide BluetoothOrchestrator, MixSelector and MixerState; each method only
 * constructs a new instance, and the @Singleton marks let the graph keep one instance per key.
 */
package com.solrenix.freeplayconnect;

import javax.inject.Singleton;

import com.solrenix.freeplayconnect.bluetooth.BluetoothOrchestrator;
import com.solrenix.freeplayconnect.state.MixSelector;
import com.solrenix.freeplayconnect.state.MixerState;

public class DaggerModule
{
    
    @Singleton
    public BluetoothOrchestrator provideBluetoothOrchestrator() {
        return new BluetoothOrchestrator();
    }
    
    @Singleton
    public MixSelector provideMixSelector() {
        return new MixSelector();
    }
    
    @Singleton
    public MixerState provideMixerState() {
        return new MixerState();
    }
}

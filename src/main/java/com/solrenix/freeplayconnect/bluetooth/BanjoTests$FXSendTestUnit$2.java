package com.solrenix.freeplayconnect.bluetooth;

import com.solrenix.freeplayconnect.state.MixerChannel$ChannelIndex;

/**
 * Runs 2000 ms into an FX send step and selects the output type from the channel's first index.
 */
class BanjoTests$FXSendTestUnit$2 implements Runnable {
	
	final BanjoTests$FXSendTestUnit unit;
	
	BanjoTests$FXSendTestUnit$2(BanjoTests$FXSendTestUnit unit){
		this.unit = unit;
	}

	@Override
	public void run() {
		// Assumes the channel has at least one channel index.
		unit.tests.orchestrator.setOutputType(((MixerChannel$ChannelIndex) unit.channel.getChannelIndexes().get(0)).index);
	}
}

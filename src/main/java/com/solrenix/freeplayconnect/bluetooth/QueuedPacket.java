/*
 * Packet contract for the orchestrator: matching for replacement, sequencing, and the pacing
 * delay.
 */
package com.solrenix.freeplayconnect.bluetooth;

public interface QueuedPacket
{
	boolean matches(QueuedPacket queuedPacket);

	byte[] getPlainBytes();

	void setSequence(int sequence);

	byte[] getSequencedBytes();

	boolean needsSequence();

	int getDelay();
}

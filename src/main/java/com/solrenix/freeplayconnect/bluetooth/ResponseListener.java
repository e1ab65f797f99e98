/*
 * Receives each parsed device response; the orchestrator uses this to clear pending single
 * packets.
 */
package com.solrenix.freeplayconnect.bluetooth;

public interface ResponseListener
{
	public void onResponse(BanjoResponse response);
}

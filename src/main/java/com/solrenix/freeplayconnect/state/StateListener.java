/*
 * Callback interface whose single method signals that some observed state changed.
 */
package com.solrenix.freeplayconnect.state;

public interface StateListener {

	public void onChanged();
}

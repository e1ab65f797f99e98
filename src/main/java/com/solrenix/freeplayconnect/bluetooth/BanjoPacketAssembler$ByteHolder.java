package com.solrenix.freeplayconnect.bluetooth;

/**
 * One node of the doubly linked byte buffer.
 */
class BanjoPacketAssembler$ByteHolder {
	final BanjoPacketAssembler owner;
	
	byte value;
	
	BanjoPacketAssembler$ByteHolder next;
	BanjoPacketAssembler$ByteHolder prev;
	
	BanjoPacketAssembler$ByteHolder(BanjoPacketAssembler owner, byte value) {
		this.owner = owner;
		
		this.value = value;
	}
}

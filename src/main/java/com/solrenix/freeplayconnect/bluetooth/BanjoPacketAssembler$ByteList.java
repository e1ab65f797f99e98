package com.solrenix.freeplayconnect.bluetooth;

class BanjoPacketAssembler$ByteList {
	final BanjoPacketAssembler owner;
	
	BanjoPacketAssembler$ByteHolder first;
	BanjoPacketAssembler$ByteHolder last;
	
	int size;
	
	BanjoPacketAssembler$ByteList(BanjoPacketAssembler owner) {
		this.owner = owner;
		
		size = 0;
	}
	
	synchronized int getSize() {
		return size;
	}
	
	synchronized void append(byte value) {
		BanjoPacketAssembler$ByteHolder newHolder = new BanjoPacketAssembler$ByteHolder(owner, value);
		
		size++;
		
		if(first == null) {
			first = newHolder;
			last = newHolder;
		}else {
			last.next = newHolder;
			newHolder.prev = last;
			
			last = newHolder;
		}
	}
	
	//take a substring of the bytelist
	synchronized byte[] extract(int start, int end, boolean destructive) {
		
		
		if(start >= end) {
			return new byte[0];
		}
		
		byte[] array = new byte[end-start];
		
		BanjoPacketAssembler$ByteHolder holder = first;
		
		for(int i = 0; i < start; i++) {
			holder = holder.next;
		}
		
		if(destructive) {
			last = holder.prev;
			
			
			size -= array.length;
			
			if(size == 0) {
				first = null;
			}
		}
		
		for(int i = 0; i < array.length; i++) {
			array[i] = holder.value;
			
			holder = holder.next;
		}
		
		return array;
	}
	
	synchronized byte[] lastFourBytes() {
		// Requires at least four bytes in the list; the caller checks size above 3 first.
		return new byte[]{last.prev.prev.prev.value,last.prev.prev.value,last.prev.value,last.value};
	}
}

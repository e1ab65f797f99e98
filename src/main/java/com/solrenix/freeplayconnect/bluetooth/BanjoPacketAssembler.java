/*
 * Rebuilds whole responses from a byte stream that arrives in chunks of any size. Each byte is
 * appended to a linked byte list. After each append, onByte checks whether the buffer is a
 * complete 12-, 48- or 64-byte message ending in 0xBB, or ends in a four-byte end marker, and
 * hands the extracted bytes to the listener as a BanjoResponse. A 12-byte message whose first byte
 * is 0xAA is first widened into the 48-byte word layout.
 */
package com.solrenix.freeplayconnect.bluetooth;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class BanjoPacketAssembler {
	private ResponseListener listener;
	
	protected ByteList byteList = new ByteList(this);
	
	protected int pendingLength = -1;
	
	public BanjoPacketAssembler(ResponseListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Both end markers finish with 0x0D or 0xAA, which are in this set, so the four-byte marker
	 * check is skipped for most bytes.
	 */
	public static boolean isTerminator(byte value) {
		return (value == 0x00 || value == 0x0D || value == (byte) 0xEF || value == (byte) 0xEE || value == (byte) 0xAA);
	}
	
	protected static boolean isEndMarker(int value) {
		return (value == 0xBAADF00D || value == 0xBABABAAA);
	}
	
	// expands a 12-byte BT packet into the 48-byte word frame
	private BanjoResponse decodeBtPacket(byte[] crypted) {
		// Word 0 is 0xDEADBEEF and word 1 the type byte. Words 2 and 3 are 16-bit little-endian
		// values from bytes 2-3 and 4-5, and word 4 is 32-bit little-endian from bytes 6-9; for
		// example, bytes 0x34, 0x12 give 0x1234. The sequence byte is dropped, and the words are
		// then written out big-endian.
		int[] data = new int[12];
		
		data[0] = 0xDEADBEEF;
		data[1] = (int) crypted[1] & 0xFF;
		data[2] = (((int) crypted[3] & 0xFF) << 8) | ((int) crypted[2] & 0xFF);
		data[3] = (((int) crypted[5] & 0xFF) << 8) | ((int) crypted[4] & 0xFF);
		data[4] = (((int) crypted[9] & 0xFF) << 24) | (((int) crypted[8] & 0xFF) << 16) | (((int) crypted[7] & 0xFF) << 8) | ((int) crypted[6] & 0xFF);
		data[11] = 0xBABABAAA;
		byte[] bytes = new byte[48];
		
		for(int i = 0; i < bytes.length; i++) {
			int intVal = data[i / 4];
			
			int b = 3 - (i % 4);
			
			int byteVal = (intVal >>> (b * 8));
			
			bytes[i] = (byte) byteVal;
		}
		
		return new BanjoResponse(bytes);
	}
	
	/**
	 * Every extract here takes the whole buffer and empties it, so once one check fires on a byte,
	 * the later size checks for that byte see an empty list.
	 */
	private synchronized void onByte(byte val) {
		byteList.append(val);
		
		// A 12-byte message that does not end in 0xBB stays buffered, and the next chance to flush
		// it comes at 48 or 64 bytes or at an end marker.
		if(byteList.getSize() == 12 && val == (byte) 0xBB) {
			byte[] cryptedArray = byteList.extract(0, 12, true);
			
			BanjoResponse response = new BanjoResponse(cryptedArray);
			
			if(response.getResponseType() == BanjoResponse.ResponseType.BTBanjoPacket) {
				response = decodeBtPacket(cryptedArray);
			}
			
			listener.onResponse(response);
		}
		
		if(byteList.getSize() == 48 && val == (byte) 0xBB) {
			byte[] array = byteList.extract(0, 48, true);
			
			listener.onResponse(new BanjoResponse(array));
		}
		
		if(byteList.getSize() == 64 && val == (byte) 0xBB) {
			byte[] array = byteList.extract(0, 64, true);
			
			listener.onResponse(new BanjoResponse(array));
		}
		
		// overflow: the buffered bytes are dropped
		if(byteList.getSize() > 1000) {
			byte[] array = byteList.extract(0, byteList.getSize(), true);
			
			new BanjoResponse(array);
		}
		
		// More than 3 bytes are needed so lastFourBytes can walk back three links. The value is
		// read big-endian, so the wire bytes BA BA BA AA form 0xBABABAAA.
		if(byteList.getSize() > 3 && isTerminator(val)) {
			onLength(ByteBuffer.wrap(byteList.lastFourBytes()).order(ByteOrder.BIG_ENDIAN).getInt());
		}
	}
	
	/**
	 * On an end marker, the whole buffer, whatever its length, becomes one response.
	 */
	private void onLength(int length) {
		if(isEndMarker(length)) {
			byte[] array = byteList.extract(0, byteList.getSize(), true);
			
			listener.onResponse(new BanjoResponse(array));
		}
	}
	
	public void feed(byte[] data) {
		for(byte b : data) {
			onByte(b);
		}
	}

	/**
	 * Node of the doubly linked list that holds buffered bytes in arrival order.
	 */
	static class ByteHolder {
		final BanjoPacketAssembler owner;

		byte value;

		ByteHolder next;
		ByteHolder prev;

		ByteHolder(BanjoPacketAssembler owner, byte value) {
			this.owner = owner;

			this.value = value;
		}
	}

	/**
	 * Bytes are added only at the tail, and size counts the nodes.
	 */
	static class ByteList {
		final BanjoPacketAssembler owner;

		ByteHolder first;
		ByteHolder last;

		int size;

		ByteList(BanjoPacketAssembler owner) {
			this.owner = owner;

			size = 0;
		}

		synchronized int getSize() {
			return size;
		}

		synchronized void append(byte value) {
			ByteHolder newHolder = new ByteHolder(owner, value);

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

			ByteHolder holder = first;

			for(int i = 0; i < start; i++) {
				holder = holder.next;
			}

			// The cut sets last to the node before start, so only an extract that runs to the tail
			// keeps the list consistent. Every call here passes start 0 and end equal to the
			// current size, which sets last to null, size to 0 and first to null.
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

		/**
		 * Needs at least four nodes, or the walk back hits null; onByte guards this with size > 3.
		 */
		synchronized byte[] lastFourBytes() {
			return new byte[]{last.prev.prev.prev.value,last.prev.prev.value,last.prev.value,last.value};
		}
	}
}

/*
 * Two 12-word frames that travel together in one 22-byte sequenced message, framed by 0xAC and
 * 0xBB. In each frame, word 1 holds the type, word 2 the target and word 3 onward the values. Word
 * 10 holds the sequence number, which setSequence must fill before getSequencedBytes, since
 * needsSequence always returns true. There is no plain form: getPlainBytes returns null.
 */
package com.solrenix.freeplayconnect.bluetooth;

public class BanjoDualPacket implements QueuedPacket {
	/**
	 * Only words 1 to 4 and 10 of each frame reach the wire, so values beyond the second entry of
	 * a row are never sent.
	 */
	protected int[][] frames = new int[2][12];
	
	private int timeout = 80;

	/**
	 * types and targets need at least two entries. Each values row can hold at most 9 entries,
	 * since entry i lands in word i+3 and index 12 throws.
	 */
	public BanjoDualPacket(int[] types, int[] targets, int[][] values) {
		frames[0][1] = types[0];
		frames[0][2] = targets[0];
		
		for(int i = 0; i < values[0].length; i++) {
			frames[0][i+3] = values[0][i];
		}
		
		frames[1][1] = types[1];
		frames[1][2] = targets[1];
		
		for(int i = 0; i < values[1].length; i++) {
			frames[1][i+3] = values[1][i];
		}
	}
	
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}
	
	@Override
	public boolean matches(QueuedPacket other) {
		boolean matches = false;
		
		if(other instanceof BanjoDualPacket) {
			BanjoDualPacket dualOther = (BanjoDualPacket) other;
			
			// Compares words 1 to 3 (type, target, first value) of both frames. Word 4 and the
			// sequence are ignored, so packets that differ only in gain still match.
			for(int i = 1; i <= 3; i++) {
				if(frames[0][i] != dualOther.frames[0][i] || frames[1][i] != dualOther.frames[1][i])
					return false;
			}
			
			matches = true;
		}
		
		return matches;
	}
	
	@Override
	public byte[] getPlainBytes() {
		return null;
	}
	
	@Override
	public void setSequence(int sequence) {
		frames[0][10] = sequence;
		frames[1][10] = sequence;
	}

	@Override
	public byte[] getSequencedBytes() {
		// Byte 0 is the header and bytes 1 to 9 hold frame 0: the type byte, then the target and
		// word 3 as 16-bit little-endian values, then word 4 as 32-bit little-endian. Byte 10
		// stays 0, and bytes 11 to 19 hold frame 1 in the same layout.
		byte[] bytes = new byte[22];
		
		bytes[0] = (byte) 0xAC;
		
		bytes[1] = (byte) frames[0][1];
		bytes[2] = (byte) frames[0][2];
		bytes[3] = (byte) (frames[0][2] >> 8);
		
		bytes[4] = (byte) frames[0][3];
		bytes[5] = (byte) (frames[0][3] >> 8);
		
		bytes[6] = (byte) frames[0][4];
		bytes[7] = (byte) (frames[0][4] >> 8);
		
		bytes[8] = (byte) (frames[0][4] >> 16);
		bytes[9] = (byte) (frames[0][4] >> 24);
		
		bytes[11] = (byte) frames[1][1];
		bytes[12] = (byte) frames[1][2];
		bytes[13] = (byte) (frames[1][2] >> 8);
		
		bytes[14] = (byte) frames[1][3];
		bytes[15] = (byte) (frames[1][3] >> 8);
		
		bytes[16] = (byte) frames[1][4];
		bytes[17] = (byte) (frames[1][4] >> 8);
		
		bytes[18] = (byte) (frames[1][4] >> 16);
		bytes[19] = (byte) (frames[1][4] >> 24);
		
		// Only the low byte of the sequence is sent, taken from frame 0; setSequence writes the
		// same value into both frames.
		bytes[20] = (byte) frames[0][10];
		
		bytes[21] = (byte) 0xBB;
		
		return bytes;
	}

	@Override
	public boolean needsSequence() {
		return true;
	}

	@Override
	public int getDelay() {
		return timeout;
	}
}

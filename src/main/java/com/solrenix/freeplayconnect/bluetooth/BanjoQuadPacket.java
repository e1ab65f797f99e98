/*
 * Four 12-word frames sent as one 42-byte sequenced message framed by 0xAD and 0xBB, following the
 * same frame layout as the two-frame packet. Word 1 of each frame is the type, word 2 the target
 * and words 3 onward the values. setSequence writes word 10 of every frame, and getSequencedBytes
 * sends only frame 0's copy, so it must be called first; needsSequence always returns true.
 * getPlainBytes returns null because there is no 48-byte form.
 */
package com.solrenix.freeplayconnect.bluetooth;

public class BanjoQuadPacket implements QueuedPacket {
	/**
	 * Only words 1 to 4 and 10 of each frame reach the wire; other words stay 0.
	 */
	protected int[][] frames = new int[4][12];
	
	/**
	 * No setter exists, so getDelay always returns 100.
	 */
	private int timeout = 100;
	
	/**
	 * types and targets need at least four entries. Each values row can hold up to 9 entries,
	 * since entry i goes to word i+3.
	 */
	public BanjoQuadPacket(int[] types, int[] targets, int[][] values) {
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
		
		frames[2][1] = types[2];
		frames[2][2] = targets[2];
		
		for(int i = 0; i < values[2].length; i++) {
			frames[2][i+3] = values[2][i];
		}
		
		frames[3][1] = types[3];
		frames[3][2] = targets[3];
		
		for(int i = 0; i < values[3].length; i++) {
			frames[3][i+3] = values[3][i];
		}
	}
	
	@Override
	public boolean matches(QueuedPacket other) {
		boolean matches = false;
		
		if(other instanceof BanjoQuadPacket) {
			BanjoQuadPacket dualOther = (BanjoQuadPacket) other;
			
			// Words 1 to 3 of all four frames must be equal. Word 4, the gain payload, and the
			// sequence are ignored.
			for(int i = 1; i <= 3; i++) {
				if(frames[0][i] != dualOther.frames[0][i] || frames[1][i] != dualOther.frames[1][i]
				   || frames[2][i] != dualOther.frames[2][i] || frames[3][i] != dualOther.frames[3][i])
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
		frames[2][10] = sequence;
		frames[3][10] = sequence;
	}

	@Override
	public byte[] getSequencedBytes() {
		// The frames start at offsets 1, 11, 21 and 31, and each takes 9 bytes: the type, a 16-bit
		// little-endian target, 16-bit little-endian word 3 and 32-bit little-endian word 4. Bytes
		// 10, 20 and 30 stay 0. Example: frames[2][2] = 0x0102 gives bytes 22 and 23 = 0x02, 0x01.
		byte[] bytes = new byte[42];
		
		bytes[0] = (byte) 0xAD;
		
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
		
		bytes[21] = (byte) frames[2][1];
		bytes[22] = (byte) frames[2][2];
		bytes[23] = (byte) (frames[2][2] >> 8);
		
		bytes[24] = (byte) frames[2][3];
		bytes[25] = (byte) (frames[2][3] >> 8);
		
		bytes[26] = (byte) frames[2][4];
		bytes[27] = (byte) (frames[2][4] >> 8);
		
		bytes[28] = (byte) (frames[2][4] >> 16);
		bytes[29] = (byte) (frames[2][4] >> 24);
		
		bytes[31] = (byte) frames[3][1];
		bytes[32] = (byte) frames[3][2];
		bytes[33] = (byte) (frames[3][2] >> 8);
		
		bytes[34] = (byte) frames[3][3];
		bytes[35] = (byte) (frames[3][3] >> 8);
		
		bytes[36] = (byte) frames[3][4];
		bytes[37] = (byte) (frames[3][4] >> 8);
		
		bytes[38] = (byte) (frames[3][4] >> 16);
		bytes[39] = (byte) (frames[3][4] >> 24);
		
		// Only the low byte of the sequence fits, so sequence 300 is sent as 0x2C.
		bytes[40] = (byte) frames[0][10];
		
		bytes[41] = (byte) 0xBB;
		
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

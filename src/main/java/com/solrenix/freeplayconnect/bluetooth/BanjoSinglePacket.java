/*
 * One 12-word command frame: 0xDEADBEEF, then the command, the target and content words, a
 * sequence in word 10 and 0xBABABAAA at the end. It can be produced as 48 big-endian bytes or as a
 * compact 12-byte sequenced form. needsSequence returns true only for a fixed set of command
 * codes.
 */
package com.solrenix.freeplayconnect.bluetooth;

public class BanjoSinglePacket implements QueuedPacket {
	protected int[] words = new int[12];
	
	private int timeout = 80;
	
	public BanjoSinglePacket(int command, int target) {
		this(command,target,new int[0]);
	}
	
	/**
	 * Content longer than 7 entries runs into word 10, the sequence word; at 9 entries the last is
	 * overwritten by the end marker, and more than 9 throws.
	 */
	public BanjoSinglePacket(int command, int target, int[] content) {		
		words[0] = 0xDEADBEEF;
		words[1] = command;
		words[2] = target;
		for(int i = 0; i < content.length; i++) {
			words[i+3] = content[i];
		}
		words[11] = 0xBABABAAA;
	}
	
	public int getWord(int index) {
		return words[index];
	}
	
	@Override
	public boolean matches(QueuedPacket other) {
		boolean matches = false;
		
		if(other instanceof BanjoSinglePacket) {
			BanjoSinglePacket singleOther = (BanjoSinglePacket) other;
			
			// Compares the command, the target and the first content word only.
			for(int i = 1; i <= 3; i++) {
				if(words[i] != singleOther.words[i])
					return false;
			}
			
			matches = true;
		}
		
		return matches;
	}
	
	@Override
	public byte[] getPlainBytes() {
		// Each word is written big-endian, so word 0 becomes DE AD BE EF.
		byte[] bytes = new byte[48];
		
		for(int i = 0; i < bytes.length; i++) {
			int intVal = words[i / 4];
			
			int b = 3 - (i % 4);
			
			int byteVal = (intVal >>> (b * 8));
			
			bytes[i] = (byte) byteVal;
		}
		
		return bytes;
	}
	
	@Override
	public void setSequence(int sequence) {
		words[10] = sequence;
	}

	@Override
	public byte[] getSequencedBytes() {
		// The command byte comes first, then the target and word 3 as 16-bit little-endian values,
		// word 4 as 32-bit little-endian and the sequence's low byte. This is the layout
		// decodeBtPacket expands.
		return new byte[] {(byte) 0xAA, 
				(byte) words[1], 
				(byte) words[2],(byte) (words[2] >> 8),
				(byte) words[3],(byte) (words[3] >> 8),
				(byte) words[4],(byte) (words[4] >> 8),(byte) (words[4] >> 16),(byte) (words[4] >> 24),
				(byte) words[10],
				(byte) 0xBB};
	}

	@Override
	public boolean needsSequence() {
		return (words[1] == 0xC9 || words[1] == 0xA1 || words[1] == 0xC3 || words[1] == 0xC8 || words[1] == 0xC0 || words[1] == 0x40 || words[1] == 0xA0);
	}

	@Override
	public int getDelay() {
		return timeout;
	}
}

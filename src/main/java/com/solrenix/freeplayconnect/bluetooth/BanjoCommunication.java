/*
 * Static factories that build the command packets sent to the device, plus a hex formatter that
 * responses use for printing. Most factories put a command code, a target and a few content words
 * into a BanjoSinglePacket. Gain changes use dual or quad packets instead, sending each target's
 * value twice: as a linear gain and as the raw dB figure, both as IEEE-754 float bits. No method
 * keeps state, so the calls can be made in any order.
 */
package com.solrenix.freeplayconnect.bluetooth;

public class BanjoCommunication {
	public static final int[] packetCodes = new int[] { 0x0101, 0x0102, 0x0103, 0x0104, 0x0105, 0x0106, 0x0107, 0x0108 };	
	protected static final char[] hexDigits = "0123456789ABCDEF".toCharArray();
	
	/**
	 * Amplitude conversion 10^(dB/20): -6 dB gives about 0.501, 0 dB gives 1.0 and +20 dB gives
	 * 10.0.
	 */
	public static double dbToLinear(double db) {
		return Math.pow(10.0, db / 20.0);
	}
	
	/**
	 * Builds two frames for the same target cmd1, both starting with normal: the type 0x40 frame
	 * carries the linear gain bits and the type 0xC0 frame carries the dB bits. Example: db = 0
	 * gives gainInt = floatToIntBits(1.0f) = 0x3F800000 and dbInt = 0.
	 */
	public static BanjoDualPacket createDualPacket(int cmd1, int normal, double db) {
		int cmdGain = 0xC0;
		
		int dbInt = Float.floatToIntBits((float) db);
		int gainInt = Float.floatToIntBits((float) dbToLinear(db));
		
		return new BanjoDualPacket(new int[] {0x40,cmdGain}, new int[] {cmd1,cmd1}, new int[][] { {normal,gainInt}, {normal,dbInt} });
	}
	
	/**
	 * Same pattern for two targets, and only indices 0 and 1 of cmds and normals are read. The
	 * frame order is target 0 gain, target 0 dB, target 1 gain, target 1 dB.
	 */
	public static BanjoQuadPacket createQuadPacket(int[] cmds, int[] normals, double db) {
		int dbInt = Float.floatToIntBits((float) db);
		int gainInt = Float.floatToIntBits((float) dbToLinear(db));
		
		
		return new BanjoQuadPacket(new int[] {0x40,0xC0,0x40,0xC0},
				new int[] {cmds[0],cmds[0],cmds[1],cmds[1]},
				new int[][] { {normals[0],gainInt}, {normals[0],dbInt}, {normals[1],gainInt}, {normals[1],dbInt} });
	}
	
	public static QueuedPacket createFeedbackClearCommand() {
		return new BanjoSinglePacket(0xC8,0x04);
	}
	
	public static QueuedPacket createGainRequest(int targetIndex) {
		return new BanjoSinglePacket(0xA0,targetIndex,new int[] { 0x01 });
	}
	
	public static QueuedPacket createParameterRequest(int targetIndex, int parameter) {
		return new BanjoSinglePacket(0xA0,targetIndex,new int[] { parameter });
	}
	
	/**
	 * Bands 0, 1 and 2 map to 12000, 2600 and 80 Hz; any other band leaves frequency at 0f, whose
	 * bits are 0. db fills packet words 6 and 8, which only the 48-byte plain form of the packet
	 * carries.
	 */
	public static QueuedPacket createEqualizerBand(int targetIndex, int band, int db) {
		float frequency = 0f;
		
		switch(band) {
		case 0:
			frequency = 12000f;
			break;
		case 1:
			frequency = 2600f;
			break;
		case 2:
			frequency = 80f;
			break;
		}
		
		return new BanjoSinglePacket(0x41, targetIndex, new int[] { band, 0, Float.floatToIntBits(frequency), db, Float.floatToIntBits(0.786f), db });
	}
	
	public static QueuedPacket createToggleCommand(int targetIndex, int cmd, boolean enable) {
		return new BanjoSinglePacket(0x4A,targetIndex, new int[] { cmd, enable ? 0x01 : 0x00 });
		
	}
	
	public static QueuedPacket createLinkCommand(int targetIndex, boolean enable) {
		return new BanjoSinglePacket(0x4F,targetIndex, new int[] { enable ? 1 : 0 });
	}
	
	public static QueuedPacket createFeedbackEliminatorCommand(boolean on) {
		return new BanjoSinglePacket(0xC8, on ? 0x01 : 0x00);
	}
	
	/**
	 * Both sides give 2, right only gives 1, left only gives 0 and neither gives 3, so the -1
	 * start value is always replaced.
	 */
	public static QueuedPacket createSideMonitorCommand(boolean left, boolean right) {
		int cmd = -1;
		
		if(left && right) {
			cmd = 0x02;
		}else if(right) {
			cmd = 0x01;
		}else if(left) {
			cmd = 0x00;
		}else {
			cmd = 0x03;
		}
		
		return new BanjoSinglePacket(0xCB,cmd);
		
	}
	
	/**
	 * Each byte becomes two uppercase hex characters, high nibble first. The 0xFF mask keeps a
	 * negative byte from indexing below zero, so (byte) 0xBB gives "BB"; an empty array gives "".
	 */
	public static String toHexString(byte[] data) {
		 char[] hexes = new char[2 * data.length];

        for (int i = 0; i < data.length; i++) {
            int v = data[i] & 0xFF;
            hexes[i*2] = hexDigits[v >>> 4];
            hexes[i*2+1] = hexDigits[v & 0x0F];
        }

        return new String(hexes);
	}
	
	public static QueuedPacket createQueryPacket() {
		return new BanjoSinglePacket(0x02, 0x00);
	}
	
	public static QueuedPacket createEffectTypeCommand(int type) {
		return new BanjoSinglePacket(0xC3, 0x01, new int[] { type });
	}
	
	public static QueuedPacket createIndexedCommand(int targetIndex, int cmd) {
		return new BanjoSinglePacket(0x4E, targetIndex, new int[] { cmd });
	}
	
	public static QueuedPacket createPhonesOverrideCommand(boolean state) {
		// The target 0x0100 does not fit in one byte; the sequenced form sends the target as two
		// little-endian bytes, so both survive.
		return new BanjoSinglePacket(0x4A, 0x0100, new int[] { 0x03, state ? 1 : 0 });
	}
	
	public static QueuedPacket createResetCommand() {
		return new BanjoSinglePacket(0x60, 0x00, new int[] { 0x00, 0xDEFECA7E });
	}
	
	public static QueuedPacket createEqTypeCommand(int type) {
		return new BanjoSinglePacket(0xC9, type);
	}
	
	public static QueuedPacket createIndicatorLightCommand(boolean state) {
		return new BanjoSinglePacket(0x4C, state ? 1 : 0);
	}
	
	public static QueuedPacket createClearCommand() {
		return new BanjoSinglePacket(0x60, 0xDEFECA7E);
	}
	
	public static QueuedPacket createFootswitchCommand(int type) {
		return new BanjoSinglePacket(0x4D, type); 
	}
	
	public static QueuedPacket createMuteStateCommand(boolean state) {
		return new BanjoSinglePacket(0x60, 0x00, new int[] { 0x00, state ? 0x6AD6E760 : 0xBEFA7A55 });
	}
	
}

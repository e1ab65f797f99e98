/*
 * Wraps one received message and reads it. It classifies the message by its first byte or its
 * first big-endian word. It reads 4-byte words and floats big-endian, by word index or byte
 * offset, with bounds checks that return 0 instead of throwing.
 */
package com.solrenix.freeplayconnect.bluetooth;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class BanjoResponse {
	public enum ResponseType {MeterLevels, BTMeterLevels, ComboMeterLevels, RuthlessComboMeterLevels,
		BanjoPacket, BTBanjoPacket,
		BTStatusPacket1, BTStatusPacket2, BTStatusPacket3, BTStatusPacket4,
		RuthlessStatusPacket1, RuthlessStatusPacket2,
		Firmware;
	}

	private final int length;
	
	private final byte[] data;
	
	/**
	 * The array is stored without copying, and length is fixed from it.
	 */
	public BanjoResponse(byte[] data) {		
		this.data = data;
		
		this.length = data.length;
		
	}
	
	/**
	 * index counts 4-byte words, so index 2 reads bytes 8 to 11. A word past the end gives 0f.
	 */
	public float getFloatWord(int index) {
		if(index*4+4 > length) {
			return 0f;
		}
		
		byte[] byteArray = new byte[]{data[4*index],data[4*index+1],data[4*index+2],data[4*index+3]};
		
		return ByteBuffer.wrap(byteArray).order(ByteOrder.BIG_ENDIAN).getFloat();
		
	}
	
	public int getLength() {
		return this.length;
	}
	
	/**
	 * index is a byte offset, unlike getFloatWord, so 8 here matches word index 2 there.
	 */
	public float getFloatByte(int index) {
		if(index + 4 > length) {
			return 0f;
		}
		
		byte[] byteArray = new byte[]{data[index],data[index+1],data[index+2],data[index+3]};
		
		return ByteBuffer.wrap(byteArray).order(ByteOrder.BIG_ENDIAN).getFloat();
	}
	
	public int getWord1() {
		return getIntWord(1);
	}
	
	public int getIntWord(int index) {
		if((index*4)+4 > length) {
			return 0;
		}
				
		byte[] byteArray = new byte[]{data[4*index],data[4*index+1],data[4*index+2],data[4*index+3]};
		
		return ByteBuffer.wrap(byteArray).order(ByteOrder.BIG_ENDIAN).getInt();
	}
	
	/**
	 * First-byte checks win over word checks. 0xDE and 0xDF count only in 64-byte messages, so a
	 * 48-byte message starting with 0xDEADBEEF falls through to BanjoPacket. No match returns
	 * null.
	 */
	public ResponseType getResponseType() {
		if(data[0] == (byte) 0xAB) {
			return ResponseType.BTMeterLevels;
		}else if(data[0] == (byte) 0xAE) {
			return ResponseType.ComboMeterLevels;
		}else if(data[0] == (byte) 0xAF) {
			return ResponseType.RuthlessComboMeterLevels;
		}else if(data[0] == (byte) 0xAA) {
			return ResponseType.BTBanjoPacket;
		}else if(data[0] == (byte) 0xDA) {
			return ResponseType.BTStatusPacket1;
		} else if(data[0] == (byte) 0xDB) {
			return ResponseType.BTStatusPacket2;
		} else if(data[0] == (byte) 0xDC) {
			return ResponseType.BTStatusPacket3;
		} else if(data[0] == (byte) 0xDD) {
			return ResponseType.BTStatusPacket4;
		} else if(length == 64 && data[0] == (byte) 0xDE) {
			return ResponseType.RuthlessStatusPacket1;
		} else if(length == 64 && data[0] == (byte) 0xDF) {
			return ResponseType.RuthlessStatusPacket2;
		} else if(getIntWord(0) == 0xCA755000)
			return ResponseType.MeterLevels;
		else if(getIntWord(0) == 0xDEADBEEF) {
			return ResponseType.BanjoPacket;
		}else if(getIntWord(0) == 0xCA750200) {
			return ResponseType.Firmware;
		}
		
		return null;
	}
	
	public byte getByteAt(int index) {
		if(index >= length) {
			return 0;
		}
		
		return data[index];
	}
	
	public String getHexString() {
		return BanjoCommunication.toHexString(data);
	}
	
	/**
	 * Level 0 gives the -240 sentinel. Any other unsigned level gives -72 + 0.375 × level dB,
	 * summed in integer thousandths so it stays exact until the final division. Example: 192 gives
	 * 0 dB and 255 gives 23.625 dB.
	 */
	public float getLevelDb(int index) {
		byte level = getByteAt(index);
		
		if(level == 0) {
			return -240f;
		}
		
		int db = -72000;
		
		for(int i = 0; i < (level & 0xFF); i++) {
			db += 375;
		}
		
		return ((float) db) / 1000f;
		
	}
}

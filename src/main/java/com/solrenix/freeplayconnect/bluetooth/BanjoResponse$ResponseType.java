package com.solrenix.freeplayconnect.bluetooth;

/**
 * Values are picked by BanjoResponse.getResponseType from the leading byte or the first word.
 */
public enum BanjoResponse$ResponseType {MeterLevels, BTMeterLevels, ComboMeterLevels, RuthlessComboMeterLevels,
	BanjoPacket, BTBanjoPacket,
	BTStatusPacket1, BTStatusPacket2, BTStatusPacket3, BTStatusPacket4,
	RuthlessStatusPacket1, RuthlessStatusPacket2,
	Firmware;
}

package com.solrenix.freeplayconnect.state;

import com.solrenix.freeplayconnect.bluetooth.BanjoResponse;
import com.solrenix.freeplayconnect.bluetooth.BanjoResponse.ResponseType;

/**
 * Applies {@link BanjoResponse} changes to a provided {@link MixerState}.
 */
public class MixerStateManipulator {

	/**
	 * @param response
	 * @param channel
	 * @param position
	 *            position of where the channel info has started within the
	 *            packet
	 */
	private static void readChannel(BanjoResponse response, MixerChannel channel, int position)
	{
		// Each channel block is 11 slots long: four floats, then seven bytes, read strictly in
		// this order. So a block starting at 1 ends at 11, and the next block starts at 12.
		float channelLevel = response.getFloat(position++);
		float band5Level = response.getFloat(position++);
		float band6Level = response.getFloat(position++);
		float fxLevel = response.getFloat(position++);

		byte eqBand1 = response.getByte(position++);
		byte eqBand2 = response.getByte(position++);
		byte eqBand3 = response.getByte(position++);
		byte eqBand4 = response.getByte(position++);
		byte eqBand5 = response.getByte(position++);
		byte outputRoute = response.getByte(position++);
		byte sidetone = response.getByte(position++);

		channel.setLevel(channelLevel);
		// Slot 4 is given the same level that setLevel receives, so both views of the channel
		// level stay in step.
		channel.setValue(4, channelLevel);
		channel.setValue(5, band5Level);
		channel.setValue(6, band6Level);
		channel.setFxLevel(fxLevel);

		channel.setEqBand(0, eqBand1);
		channel.setEqBand(1, eqBand2);
		channel.setEqBand(2, eqBand3);
		channel.setEqBand(3, eqBand4);
		channel.setEqBand(4, eqBand5);

		channel.setOutputRoute(outputRoute);
		// Only the value 1 counts as sidetone on. Any other byte, including 2 or -1, turns it off.
		channel.setSidetone(sidetone == 1 ? true : false);
	}

	private static void readOutputChannel(MixerOutputChannel outputChannel, BanjoResponse response,
			int position)
	{
		// Each output block is 8 slots: one float followed by seven EQ bytes. So a block at 23
		// covers 23 through 30, and the next begins at 31.
		float levelValue = response.getFloat(position++);

		byte eqValue0 = response.getByte(position++);
		byte eqValue1 = response.getByte(position++);
		byte eqValue2 = response.getByte(position++);
		byte eqValue3 = response.getByte(position++);
		byte eqValue4 = response.getByte(position++);
		byte eqValue5 = response.getByte(position++);
		byte eqValue6 = response.getByte(position++);

		outputChannel.setLevel(levelValue);

		outputChannel.setEqBand(0, eqValue0);
		outputChannel.setEqBand(1, eqValue1);
		outputChannel.setEqBand(2, eqValue2);
		outputChannel.setEqBand(3, eqValue3);
		outputChannel.setEqBand(4, eqValue4);
		outputChannel.setEqBand(5, eqValue5);
		outputChannel.setEqBand(6, eqValue6);

	}

	public static void applyResponse(MixerState state, BanjoResponse response)
	{
		// The two packet types are handled independently. Any other response type leaves the state
		// untouched.
		if (response.getType() == ResponseType.RuthlessStatusPacket1)
		{
			// At 1, we have channel 1. At 12, we have channel 2, etc.
			MixerChannel chan1 = state.getChannel("channel1");
			// Starting offsets step by 11, the channel block size: 1, 12, 23, 34, 45. The last
			// block ends at 55.
			readChannel(response, chan1, 1);

			MixerChannel chan2 = state.getChannel("channel2");
			readChannel(response, chan2, 12);

			MixerChannel chan3 = state.getChannel("channel3");
			readChannel(response, chan3, 23);

			MixerChannel chan4 = state.getChannel("channel4");
			readChannel(response, chan4, 34);

			MixerChannel chan5 = state.getChannel("channel5");
			readChannel(response, chan5, 45);

		}
		if (response.getType() == ResponseType.RuthlessStatusPacket2)
		{
			// Byte 53 carries one activity bit per input channel. Bit 0x1 is channel1 and 0x40 is
			// channelBT, for example 0x05 means channel1 and channel3 are active.
			byte state1 = response.getByte(53);
			state.getChannel("channel1").setActive((state1 & 0x1) == 0 ? false : true);
			state.getChannel("channel2").setActive((state1 & 0x2) == 0 ? false : true);
			state.getChannel("channel3").setActive((state1 & 0x4) == 0 ? false : true);
			state.getChannel("channel4").setActive((state1 & 0x8) == 0 ? false : true);
			state.getChannel("channel5").setActive((state1 & 0x10) == 0 ? false : true);
			MixerChannel chan6 = state.getChannel("channel6");
			chan6.setActive((state1 & 0x20) == 0 ? false : true);
			// In this packet, channel6 and channelBT reuse the first two channel block offsets, 1
			// and 12.
			readChannel(response, chan6, 1);

			MixerChannel bt = state.getChannel("channelBT");
			bt.setActive((state1 & 0x40) == 0 ? false : true);
			readChannel(response, bt, 12);

			// Byte 52 carries the FX input bit (0x1) and the three output bits. The output bits
			// are ordered 0x8, 0x4, 0x2 for the FX, main and monitor outputs.
			byte state2 = response.getByte(52);
			MixerChannel fx = state.getChannel("channelFX");
			fx.setActive((state2 & 0x1) == 0 ? false : true);
			MixerOutputChannel fxOut = state.getOutputChannel(272);
			readOutputChannel(fxOut, response, 23);
			// The active flag is set after the block is read, so it is not affected by anything
			// readOutputChannel writes.
			fxOut.setActive((state2 & 0x8) == 0 ? false : true);

			MixerOutputChannel mainOut = state.getOutputChannel(274);
			readOutputChannel(mainOut, response, 31);
			mainOut.setActive((state2 & 0x4) == 0 ? false : true);

			MixerOutputChannel monitor = state.getOutputChannel(275);
			readOutputChannel(monitor, response, 39);
			monitor.setActive((state2 & 0x2) == 0 ? false : true);

			state.setLevel(response.getFloat(47));

			float fxLevel = response.getFloat(48);
			fx.setLevel(fxLevel);
			// Slot 7 mirrors the FX level in the same way slot 4 mirrors the input channel level.
			fx.setValue(7, fxLevel);
			fx.setValue(20, response.getFloat(49));
			fx.setValue(21, response.getFloat(50));

			state.setStatus(response.getByte(51));
		}
	}

}

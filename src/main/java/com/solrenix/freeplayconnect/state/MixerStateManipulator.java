/*
 * Decodes two kinds of mixer status packet into a shared MixerState, each call updating only the
 * channels and outputs that packet carries. applyResponse picks the layout by response type and
 * fetches the target objects from the state by name or number. It then hands fixed packet offsets
 * to readChannel or readOutputChannel, which walk consecutive positions and push the values into
 * setters. Responses of any other type leave the state untouched.
 */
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
		// Each call consumes eleven positions: four levels read through getLevelDb, then seven raw
		// bytes. A channel starting at 45 therefore spans 45 to 55. The position argument is a
		// local copy, so the caller's offsets are unaffected.
		float channelLevel = response.getLevelDb(position++);
		float band5Level = response.getLevelDb(position++);
		float band6Level = response.getLevelDb(position++);
		float fxLevel = response.getLevelDb(position++);

		byte eqBand1 = response.getByteAt(position++);
		byte eqBand2 = response.getByteAt(position++);
		byte eqBand3 = response.getByteAt(position++);
		byte eqBand4 = response.getByteAt(position++);
		byte eqBand5 = response.getByteAt(position++);
		byte outputRoute = response.getByteAt(position++);
		byte sidetone = response.getByteAt(position++);

		channel.setGain(channelLevel);
		// Slot 4 is given the same level that setGain receives, so both views of the channel
		// level stay in step.
		channel.setBandGain(4, channelLevel);
		channel.setBandGain(5, band5Level);
		channel.setBandGain(6, band6Level);
		channel.setFxGain(fxLevel);

		channel.setEqBand(0, eqBand1);
		channel.setEqBand(1, eqBand2);
		channel.setEqBand(2, eqBand3);
		channel.setEqBand(3, eqBand4);
		channel.setEqBand(4, eqBand5);

		channel.setOutputRoute(outputRoute);
		// Only a byte of exactly 1 turns side monitoring on; 0, 2 or any other value turns it off.
		channel.setSideMonitor(sidetone == 1);
	}

	private static void readOutputChannel(MixerOutputChannel outputChannel, BanjoResponse response,
			int position)
	{
		// Consumes eight positions, one level then seven EQ bytes, which is why the output offsets
		// 23, 31 and 39 are eight apart.
		float levelValue = response.getLevelDb(position++);

		byte eqValue0 = response.getByteAt(position++);
		byte eqValue1 = response.getByteAt(position++);
		byte eqValue2 = response.getByteAt(position++);
		byte eqValue3 = response.getByteAt(position++);
		byte eqValue4 = response.getByteAt(position++);
		byte eqValue5 = response.getByteAt(position++);
		byte eqValue6 = response.getByteAt(position++);

		outputChannel.setGain(levelValue);

		outputChannel.setEqGain(0, eqValue0);
		outputChannel.setEqGain(1, eqValue1);
		outputChannel.setEqGain(2, eqValue2);
		outputChannel.setEqGain(3, eqValue3);
		outputChannel.setEqGain(4, eqValue4);
		outputChannel.setEqGain(5, eqValue5);
		outputChannel.setEqGain(6, eqValue6);

	}

	public static void applyResponse(MixerState state, BanjoResponse response)
	{
		if (response.getResponseType() == ResponseType.RuthlessStatusPacket1)
		{
			// At 1, we have channel 1. At 12, we have channel 2, etc.
			MixerChannel chan1 = state.getChannel("channel1");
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
		if (response.getResponseType() == ResponseType.RuthlessStatusPacket2)
		{
			// Packet 2 also refreshes the active flags of channels 1 to 5, one bit each from the
			// byte at 53, from 0x1 for channel 1 up to 0x40 for the BT channel. For example, 0x05
			// activates channels 1 and 3 only.
			byte state1 = response.getByteAt(53);
			state.getChannel("channel1").setActive((state1 & 0x1) != 0);
			state.getChannel("channel2").setActive((state1 & 0x2) != 0);
			state.getChannel("channel3").setActive((state1 & 0x4) != 0);
			state.getChannel("channel4").setActive((state1 & 0x8) != 0);
			state.getChannel("channel5").setActive((state1 & 0x10) != 0);
			MixerChannel chan6 = state.getChannel("channel6");
			chan6.setActive((state1 & 0x20) != 0);
			readChannel(response, chan6, 1);

			MixerChannel bt = state.getChannel("channelBT");
			bt.setActive((state1 & 0x40) != 0);
			readChannel(response, bt, 12);

			// Here bit 0x1 marks the FX channel, 0x2 the monitor output, 0x4 the main output and
			// 0x8 the FX output.
			byte state2 = response.getByteAt(52);
			MixerChannel fx = state.getChannel("channelFX");
			fx.setActive((state2 & 0x1) != 0);
			MixerOutputChannel fxOut = state.getOutput(272);
			readOutputChannel(fxOut, response, 23);
			fxOut.setActive((state2 & 0x8) != 0);

			MixerOutputChannel mainOut = state.getOutput(274);
			readOutputChannel(mainOut, response, 31);
			mainOut.setActive((state2 & 0x4) != 0);

			MixerOutputChannel monitor = state.getOutput(275);
			readOutputChannel(monitor, response, 39);
			monitor.setActive((state2 & 0x2) != 0);

			// The monitor block ends at 46, so the single values follow in order: master at 47, FX
			// levels at 48 to 50 and status at 51.
			state.setMasterGain(response.getLevelDb(47));

			float fxLevel = response.getLevelDb(48);
			fx.setGain(fxLevel);
			// Band slot 7 mirrors the FX gain, as slot 4 does for input channels.
			fx.setBandGain(7, fxLevel);
			fx.setBandGain(20, response.getLevelDb(49));
			fx.setBandGain(21, response.getLevelDb(50));

			state.setStatus(response.getByteAt(51));
		}
	}

}

/*
 * Drives a Bluetooth mixer link and turns mixer settings into packets for the device. It finds an
 * A2DP-connected or bonded device whose name fits the chosen model, then runs a BluetoothService
 * whose messages arrive through a Handler. Setters build packets through BanjoCommunication and
 * pass them to queuePacket, which puts them in pendingQueue only while isReady. processQueue sends
 * one packet at a time and waits that packet's delay on a Timer before sending the next. Incoming
 * bytes go from the service's messages to the packet assembler and to every DeviceListener, and a
 * matching response ends the pending single packet. Call setModel and initHandler before connect,
 * which chains delayed steps on the caller's Looper.
 */
package com.solrenix.freeplayconnect.bluetooth;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.solrenix.freeplayconnect.WelcomeActivity;
import com.solrenix.freeplayconnect.state.MixerChannel;
import com.solrenix.freeplayconnect.state.MixerChannel.ChannelIndex;
import com.solrenix.freeplayconnect.state.MixerOutputChannel;
import com.solrenix.freeplayconnect.state.StateDictator;
import com.solrenix.mixerconnect.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements ResponseListener so that onResponse can clear the in-flight single packet before each
 * response is passed on to the listeners.
 */
public class BluetoothOrchestrator implements ResponseListener
{
	/**
	 * Each model pairs with one exact device name, used both ways by matchesModel and
	 * getModelForName: Boom with "FreePlay", Solo with "Reach", Ruthless4 with "ProDX4" and
	 * Ruthless8 with "ProDX8".
	 */
	public enum FreePlayModel
	{
		Boom, Solo, Ruthless4, Ruthless8;
	}

	/**
	 * Built by initHandler and handed to each new BluetoothService in startService. It receives
	 * the service's state, read, device-name and toast messages.
	 */
	private Handler messageHandler;
	private BluetoothService service = null;
	private BanjoPacketAssembler packetAssembler;

	/**
	 * Five slots indexed as in setChannelValue, where slots 2, 3 and 4 are also used for gain,
	 * delay and mix. A true flag keeps the value stored in channelValues but stops it from being
	 * sent.
	 */
	private boolean[] overridden = new boolean[5];
	/**
	 * Last value set for each slot, stored even when that slot's overridden flag blocks sending.
	 */
	private double[] channelValues = new double[5];
	/**
	 * Level sent in place of the gain for a muted channel on the Boom model, in
	 * applyChannelLevels.
	 */
	private float defaultLevel = -240;

	private FreePlayModel model;
	private boolean adapterAvailable = true;
	/**
	 * Empty until the bond receiver sees a supported device or the service reports a name.
	 * setChannelLevel, factoryReset and the notification title all read it.
	 */
	String deviceName = "";
	/**
	 * Set by the handler on STATE_CONNECTED and cleared on NONE or LISTEN or by disconnect.
	 * Together with a non-null service it makes isReady true.
	 */
	boolean connected = false;
	/**
	 * True from the start of connect until its 1250 ms step, which blocks a second connect during
	 * that window.
	 */
	boolean connecting = false;
	private int connectTimeout = 0;

	private NotificationManager notificationManager;

	/**
	 * Last sequence number handed out. sendPacket increments it before use and resets it to 0 when
	 * it reaches 256, so its values stay in 0..255.
	 */
	private int sequenceCounter = 0;
	private Timer sendTimer = null;
	private Timer idleTimer = null;
	private Timer retryTimer = null;
	/**
	 * True while a sent packet's delay is running, and processQueue does nothing during that time.
	 */
	boolean sending = false;
	/**
	 * Set 5 s after the queue is found empty, and cleared whenever a packet is queued or sent.
	 */
	boolean idle = false;
	/**
	 * Packets waiting for the paced send chain in processQueue, oldest first.
	 */
	private List pendingQueue;
	/**
	 * Packets that processSinglePackets sends one at a time, each waiting for a reply or for 500
	 * ms.
	 */
	private List singlePacketQueue;
	private Handler packetTimeoutHandler;
	/**
	 * The single packet still awaiting its reply. Setting it to null lets the next one go.
	 */
	BanjoSinglePacket pendingSinglePacket = null;
	/**
	 * addListener removes an earlier listener of the same class before adding a new one. Listeners
	 * get status text, raw bytes and parsed responses.
	 */
	List listeners = new ArrayList(0);

	/**
	 * Hands received bytes to the packet assembler, which was built with this orchestrator.
	 */
	private void sendBytes(byte[] data, int length)
	{
		this.packetAssembler.feed(data);
	}

	/**
	 * Null on a device without Bluetooth. The constructor then sets adapterAvailable to false, and
	 * isBluetoothEnabled returns false.
	 */
	private final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	/**
	 * The A2DP proxy, null until profileListener receives it and null again after that service
	 * disconnects.
	 */
	BluetoothProfile profile;
	private android.bluetooth.BluetoothProfile.ServiceListener profileListener;

	/**
	 * True only when the name is the exact one paired with the current model. The model must
	 * already be set, which connectToPairedDevice checks first.
	 */
	private boolean matchesModel(String name)
	{
		return model.equals(FreePlayModel.Boom) && name.equals("FreePlay") || model.equals(FreePlayModel.Solo) && name.equals("Reach") || model.equals(FreePlayModel.Ruthless4) && name.equals("ProDX4") || model.equals(FreePlayModel.Ruthless8) && name.equals("ProDX8");
	}

	/**
	 * Registered for bond-change and ACL-connect broadcasts. For a supported device name it
	 * records deviceName and shows the connected notification.
	 */
	private final BroadcastReceiver bondReceiver = new BroadcastReceiver()
	{
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
			Set supportedNames = new HashSet(4);
			supportedNames.add("FreePlay");
			supportedNames.add("Reach");
			supportedNames.add("ProDX4");
			supportedNames.add("ProDX8");
			// Any other name, or a device with no name, is ignored and leaves deviceName
			// unchanged.
			if (supportedNames.contains(device.getName())) {
				BluetoothOrchestrator.this.deviceName = device.getName();
				if ("android.bluetooth.device.action.BOND_STATE_CHANGED".equals(action)) {
					int bondState = intent.getIntExtra("android.bluetooth.device.extra.BOND_STATE", Integer.MIN_VALUE);
					int previousBondState = intent.getIntExtra("android.bluetooth.device.extra.PREVIOUS_BOND_STATE", Integer.MIN_VALUE);
					// bonding finished: BOND_BONDING -> BOND_BONDED
					if (bondState == 12 && previousBondState == 11) {
						BluetoothOrchestrator.this.showConnectedNotification(context);
					}
				}

				if ("android.bluetooth.device.action.ACL_CONNECTED".equals(action)) {
					BluetoothOrchestrator.this.showConnectedNotification(context);
				}

			}
		}
	};

	/**
	 * Posts notification id 0, which cancelNotification removes. Autocancel is off, so tapping it
	 * opens WelcomeActivity as a launcher intent and leaves the notification shown.
	 */
	private void showConnectedNotification(Context context)
	{
		NotificationCompat.Builder builder = (new NotificationCompat.Builder(context)).setSmallIcon(R.drawable.ic_stat_notify_running_man).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher)).setContentTitle(this.deviceName + " Connected").setContentText("Tap to return to mixer.").setAutoCancel(false);
		Intent intent = new Intent(context, WelcomeActivity.class);
		intent.setAction("android.intent.action.MAIN");
		intent.addCategory("android.intent.category.LAUNCHER");
		builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, 0));
		// The manager is kept so cancelNotification can reach it; before the first notification,
		// that call does nothing.
		this.notificationManager = (NotificationManager) context.getSystemService("notification");
		this.notificationManager.notify(0, builder.build());
	}

	/**
	 * Queues the packet without replacement, and only while isReady. Otherwise the packet is
	 * dropped.
	 */
	private synchronized void enqueuePacket(QueuedPacket packet)
	{
		if (this.isReady()) {
			this.enqueue(packet, false);
		}
	}

	/**
	 * With replace set, the first waiting packet that matches is overwritten in place, so only the
	 * newest value gets sent. In that case nothing is appended and no send starts here. Otherwise
	 * the packet goes to the end of the queue and processQueue runs.
	 */
	private synchronized void enqueue(QueuedPacket packet, boolean replace)
	{
		this.idle = false;
		int match;
		if (replace) {
			for (match = 0; match < this.pendingQueue.size(); ++match) {
				if (((QueuedPacket) this.pendingQueue.get(match)).matches(packet)) {
					this.pendingQueue.set(match, packet);
					return;
				}
			}
		}

		this.pendingQueue.add(packet);
		this.processQueue();
	}

	/**
	 * Passes the status text to each listener in list order.
	 */
	private void notifyStatus(String message)
	{
		Iterator iterator = this.listeners.iterator();
		while (iterator.hasNext()) {
			DeviceListener deviceListener = (DeviceListener) iterator.next();
			deviceListener.onMessage(message);
		}
	}

	/**
	 * Only records a tracking event with the label Both, Right, Left or Mute; for example,
	 * left=false and right=true gives Right. setSideMonitorState sends the device command.
	 */
	private void setSideMonitor(boolean left, boolean right)
	{
		StateDictator.trackEventWithLabel("banjo.setSideMonitor", left && right ? "Both" : (right ? "Right" : (left ? "Left" : "Mute")));
	}

	/**
	 * Queues one mute toggle per index, using the linked channel's indexes when getChannelIndexes
	 * picks them. Replace is false, so repeated toggles all stay queued.
	 */
	private void sendChannelLevels(MixerChannel mixerChannel)
	{
		Iterator iterator = this.getChannelIndexes(mixerChannel).iterator();

		while (iterator.hasNext()) {
			ChannelIndex channelIndex = (ChannelIndex) iterator.next();
			this.queuePacket(BanjoCommunication.createToggleCommand(channelIndex.index, channelIndex.subIndex, mixerChannel.isMuted()), false);
		}

	}

	/**
	 * A side-monitor channel that is mixable and not locked is addressed through its linked
	 * channel's indexes. Every other channel uses its own indexes.
	 */
	private List getChannelIndexes(MixerChannel mixerChannel)
	{
		List list = mixerChannel.getChannelIndexes();
		return mixerChannel.isSideMonitor() && mixerChannel.isMixable() && !mixerChannel.isLocked() ? mixerChannel.getLinkedChannel().getChannelIndexes() : list;
	}

	/**
	 * Removes notification id 0, the one posted by showConnectedNotification.
	 */
	final void cancelNotification()
	{
		if (this.notificationManager != null) {
			this.notificationManager.cancel(0);
		}

	}

	// Sends the next queued packet and waits for its delay before sending the following one.
	final synchronized void processQueue()
	{
		// Returns at once while a delay is running. The timer task clears sending and calls back
		// here, so each call sends at most one packet.
		if (!this.sending) {
			if (this.pendingQueue.isEmpty()) {
				// The queue is empty, so idle becomes true after 5000 ms unless something new
				// arrives.
				this.idleTimer = new Timer();
				TimerTask timerTask = new TimerTask()
				{
					public void run()
					{
						BluetoothOrchestrator.this.idle = true;
					}
				};
				this.idleTimer.schedule(timerTask, 5000L);
				// sendTimer is null before any send, and after a disconnect that ran while the
				// last delay was ending on the timer's thread.
				if (this.sendTimer != null) {
					this.sendTimer.cancel();
				}
				this.sendTimer = null;
			} else {
				this.idle = false;
				if (this.idleTimer != null) {
					this.idleTimer.cancel();
				}

				this.idleTimer = null;
				// Takes the oldest packet. Its delay timer is scheduled and sending is set before
				// the write, so the gap is counted from this point.
				QueuedPacket queuedPacket = (QueuedPacket) this.pendingQueue.remove(0);
				this.sendTimer = new Timer();
				// Runs on the Timer's own thread. Because processQueue is synchronized, this task
				// waits for any call that holds the lock.
				TimerTask timerTask = new TimerTask()
				{
					public void run()
					{
						BluetoothOrchestrator.this.sending = false;
						BluetoothOrchestrator.this.processQueue();
					}
				};
				this.sendTimer.schedule(timerTask, queuedPacket.getDelay());
				this.sending = true;
				this.sendPacket(queuedPacket);
			}
		}
	}

	/**
	 * Keeps one single packet in flight. A matching reply in onResponse or the 500 ms timeout
	 * clears it, and either path calls back here for the next one.
	 */
	final synchronized void processSinglePackets()
	{
		if (!this.singlePacketQueue.isEmpty() && this.pendingSinglePacket == null) {
			this.pendingSinglePacket = (BanjoSinglePacket) this.singlePacketQueue.remove(0);
			this.sendPacket(this.pendingSinglePacket);
			// Drops the previous timeout so it cannot clear this newer packet early.
			if (this.packetTimeoutHandler != null) {
				this.packetTimeoutHandler.removeCallbacksAndMessages(null);
			}

			// Handler() binds to the calling thread's Looper, so this must run on a Looper thread.
			this.packetTimeoutHandler = new Handler();
			this.packetTimeoutHandler.postDelayed(new Runnable()
			{
				public void run()
				{
					BluetoothOrchestrator.this.pendingSinglePacket = null;
					BluetoothOrchestrator.this.processSinglePackets();
				}
			}, 500L);
		}
	}

	public FreePlayModel getModel()
	{
		return this.model;
	}

	/**
	 * The value is stored in slot 2 even when that slot is overridden. Otherwise one quad packet
	 * carries the value for both listed targets and replaces a matching waiting packet.
	 */
	public void setGain(float value)
	{
		this.channelValues[2] = value;
		if (!this.overridden[2]) {
			this.queuePacket(BanjoCommunication.createQuadPacket(new int[]{259, 260}, new int[]{1, 1}, value), true);
		}
	}

	public void setEffectType(int type)
	{
		this.queuePacket(BanjoCommunication.createEffectTypeCommand(type), true);
		StateDictator.trackEventWithLabel("banjo.setEffectType", String.valueOf(type));
	}

	/**
	 * index must be 0..4 for the two five-slot arrays and must also be valid for
	 * BanjoCommunication.packetCodes. Parameter 1 of that code is the one set.
	 */
	public void setChannelValue(int index, float value)
	{
		this.channelValues[index] = value;
		if (!this.overridden[index]) {
			this.sendChannelParam(BanjoCommunication.packetCodes[index], 1, value);
		}

	}

	public void sendChannelParam(int channel, int parameter, double value)
	{
		this.sendChannelParamDelayed(channel, parameter, value, 0);
	}

	/**
	 * A timeout of zero or less keeps the packet's own default. The packet replaces a matching
	 * waiting packet.
	 */
	public void sendChannelParamDelayed(int channel, int parameter, double value, int timeout)
	{
		BanjoDualPacket packet = BanjoCommunication.createDualPacket(channel, parameter, value);
		if (timeout > 0) {
			packet.setTimeout(timeout);
		}

		this.queuePacket(packet, true);
	}

	public void linkChannels(int channelId, boolean linked)
	{
		this.queuePacket(BanjoCommunication.createLinkCommand(channelId, linked), true);
		StateDictator.trackEventWithLabel("banjo.linkChannels", "channel " + channelId);
	}

	/**
	 * Registers the one receiver under two filters, and unregisterBondReceiver removes both
	 * registrations with a single call.
	 */
	public void registerBondReceiver(Activity activity)
	{
		activity.registerReceiver(this.bondReceiver, new IntentFilter("android.bluetooth.device.action.BOND_STATE_CHANGED"));
		activity.registerReceiver(this.bondReceiver, new IntentFilter("android.bluetooth.device.action.ACL_CONNECTED"));
	}

	/**
	 * Does nothing without an adapter. In that case profile stays null and connectToPairedDevice
	 * searches bonded devices only.
	 */
	public void connectProfile(Context context)
	{
		if (this.bluetoothAdapter != null) {
			// The A2DP proxy comes back later through profileListener, so profile stays null until
			// then.
			this.bluetoothAdapter.getProfileProxy(context, this.profileListener, BluetoothProfile.A2DP);
		}

	}

	@Override
	public void onResponse(BanjoResponse response)
	{
		if (response.getLength() == 12 && (response.getByteAt(10) & 255) > 1) {
		}

		// A reply counts for the pending single packet when it is a Banjo packet and its words 2
		// and 3 equal the packet's. The next single packet may then go.
		if (this.pendingSinglePacket != null && response.getResponseType() == BanjoResponse.ResponseType.BanjoPacket && response.getIntWord(2) == this.pendingSinglePacket.getWord(2) && response.getIntWord(3) == this.pendingSinglePacket.getWord(3)) {
			this.pendingSinglePacket = null;
			this.processSinglePackets();
		}

		// Every response reaches every listener, whether or not it matched.
		Iterator iterator = this.listeners.iterator();

		while (iterator.hasNext()) {
			DeviceListener deviceListener = (DeviceListener) iterator.next();
			deviceListener.onResponse(response);
		}

	}

	public void setModel(FreePlayModel model)
	{
		this.model = model;
	}

	/**
	 * Writes at once without pacing, and writes nothing when not ready. A sequenced packet takes
	 * the next counter value; after 255 the counter reaches 256, is reset, and the packet gets 0.
	 */
	public void sendPacket(QueuedPacket packet)
	{
		if (this.isReady()) {
			if (packet.needsSequence()) {
				++this.sequenceCounter;
				if (this.sequenceCounter == 256) {
					this.sequenceCounter = 0;
				}

				packet.setSequence(this.sequenceCounter);
				this.service.write(packet.getSequencedBytes());
			} else {
				this.service.write(packet.getPlainBytes());
			}
		}

	}

	/**
	 * Drops the packet when not ready, so settings changed while disconnected are not sent later.
	 */
	public void queuePacket(QueuedPacket packet, boolean replace)
	{
		if (this.isReady()) {
			this.enqueue(packet, replace);
		}

	}

	/**
	 * Sets up the queues, the A2DP listener and the assembler. The message handler is left to
	 * initHandler.
	 */
	public BluetoothOrchestrator()
	{
		if (this.bluetoothAdapter == null) {
			this.adapterAvailable = false;
		}

		this.profileListener = new BluetoothProfile.ServiceListener()
		{
			public void onServiceConnected(int profileId, BluetoothProfile proxy)
			{
				// 2 is the A2DP profile id requested in connectProfile, and other profiles are
				// ignored.
				if (profileId == 2) {
					BluetoothOrchestrator.this.profile = proxy;
				}

			}

			public void onServiceDisconnected(int profileId)
			{
				if (profileId == 2) {
					BluetoothOrchestrator.this.profile = null;
				}

			}
		};
		this.pendingQueue = new ArrayList(0);
		this.singlePacketQueue = new ArrayList(0);
		this.packetAssembler = new BanjoPacketAssembler(this);
	}

	/**
	 * Removes any listener of the same class before adding, and the contains check keeps the same
	 * object from being added twice.
	 */
	public synchronized void addListener(DeviceListener listener)
	{
		for (int i = 0; i < this.listeners.size(); i++) {
			DeviceListener existing = (DeviceListener) this.listeners.get(i);
			if (existing.getClass() == listener.getClass()) {
				this.listeners.remove(existing);
			}
		}

		if (!this.listeners.contains(listener)) {
			this.listeners.add(listener);
		}

	}

	/**
	 * Parameter 16 of each of the channel's own indexes carries the fx gain. Linked channels are
	 * not used here, unlike in setChannelLevel.
	 */
	public void sendFxSendLevel(MixerChannel mixerChannel)
	{
		Iterator iterator = mixerChannel.getChannelIndexes().iterator();

		while (iterator.hasNext()) {
			ChannelIndex channelIndex = (ChannelIndex) iterator.next();
			this.sendChannelParam(channelIndex.index, 16, mixerChannel.getFxGain());
		}

	}

	/**
	 * The gain is stored on the channel first and then read back from it. On a device named
	 * FreePlay, in any case, a muted channel sends nothing; other names send even when muted. The
	 * balance is passed as the timeout, and only a value above zero sets one.
	 */
	public void setChannelLevel(MixerChannel channel, float value)
	{
		channel.setGain(value);
		if (!channel.isMuted() || !this.deviceName.equalsIgnoreCase("FreePlay")) {
			ChannelIndex channelIndex;
			Iterator iterator = this.getChannelIndexes(channel).iterator();
			while (iterator.hasNext()) {
				channelIndex = (ChannelIndex) iterator.next();
				this.sendChannelParamDelayed(channelIndex.index, channelIndex.subIndex, channel.getGain(), channel.getBalance());
			}

		}
	}

	/**
	 * Sends the stored gain of band id for each of the channel's own indexes, replacing any
	 * matching waiting packet.
	 */
	public void setChannelSetting(MixerChannel mixerChannel, int id)
	{
		Iterator iterator = mixerChannel.getChannelIndexes().iterator();

		while (iterator.hasNext()) {
			ChannelIndex channelIndex = (ChannelIndex) iterator.next();
			this.queuePacket(BanjoCommunication.createEqualizerBand(channelIndex.index, id, mixerChannel.getEqBand(id)), true);
		}

	}

	/**
	 * Stores the band gain, then sends it on parameter band for each index from getChannelIndexes,
	 * with the balance as timeout, as setChannelLevel does.
	 */
	public void setChannelBand(MixerChannel channel, int band, float value)
	{
		channel.setBandGain(band, value);
		Iterator iterator = this.getChannelIndexes(channel).iterator();

		while (iterator.hasNext()) {
			ChannelIndex channelIndex = (ChannelIndex) iterator.next();
			this.sendChannelParamDelayed(channelIndex.index, band, channel.getBandGain(band), channel.getBalance());
		}

	}

	/**
	 * Not replaceable, so every toggle is queued in order.
	 */
	public void sendOutputState(MixerOutputChannel channel)
	{
		this.queuePacket(BanjoCommunication.createToggleCommand(channel.getId(), 1, channel.isMuted()), false);
	}

	public void sendOutputSetting(MixerOutputChannel channel, int band)
	{
		this.queuePacket(BanjoCommunication.createEqualizerBand(channel.getId(), band, channel.getEqGain(band)), true);
	}

	public void setFeedbackEliminator(boolean enabled)
	{
		// the Boom model expects the inverted flag
		if (this.model == FreePlayModel.Boom) {
			this.queuePacket(BanjoCommunication.createFeedbackEliminatorCommand(!enabled), false);
		} else {
			this.queuePacket(BanjoCommunication.createFeedbackEliminatorCommand(enabled), false);
		}

		// The tracked label keeps the requested state, not the inverted one sent to Boom.
		StateDictator.trackEventWithLabel("banjo.setFeedbackEliminator", enabled ? "On" : "Off");
	}

	public void setSideMonitorState(boolean left, boolean right)
	{
		// The command is queued first; setSideMonitor then only records it.
		this.queuePacket(BanjoCommunication.createSideMonitorCommand(left, right), false);
		this.setSideMonitor(left, right);
	}

	/**
	 * Uses slot 3. It is sent on channel 256, parameter 256, with a 120 ms timeout unless the slot
	 * is overridden.
	 */
	public void setDelay(float value)
	{
		this.channelValues[3] = value;
		if (!this.overridden[3]) {
			this.sendChannelParamDelayed(256, 256, value, 120);
		}

	}

	public void setEqType(int type)
	{
		this.queuePacket(BanjoCommunication.createEqTypeCommand(type), true);
		StateDictator.trackEventWithLabel("banjo.setEQType", String.valueOf(type));
	}

	public void unregisterBondReceiver(Activity activity)
	{
		activity.unregisterReceiver(this.bondReceiver);
	}

	public synchronized void removeListener(DeviceListener listener)
	{
		this.listeners.remove(listener);
	}

	public void setChannelPan(MixerChannel mixerChannel)
	{
		Iterator iterator = mixerChannel.getChannelIndexes().iterator();

		while (iterator.hasNext()) {
			ChannelIndex channelIndex = (ChannelIndex) iterator.next();
			this.queuePacket(BanjoCommunication.createIndexedCommand(channelIndex.index, mixerChannel.getOutputRoute()), true);
		}

	}

	public void setPhonesOverride(boolean enabled)
	{
		this.queuePacket(BanjoCommunication.createPhonesOverrideCommand(enabled), false);
		StateDictator.trackEventWithLabel("banjo.setPhonesOverrideState", enabled ? "On" : "Off");
	}

	/**
	 * Needs a service and the connected flag set by the STATE_CONNECTED message. Each queueing
	 * path except setMuteState checks this.
	 */
	public boolean isReady()
	{
		return this.service != null && this.connected;
	}

	/**
	 * Uses slot 4. One value goes out as two packets, parameters 1 and 2 of channel 256, each with
	 * a 250 ms timeout.
	 */
	public void setMixLevel(float value)
	{
		this.channelValues[4] = value;
		if (!this.overridden[4]) {
			this.sendChannelParamDelayed(256, 1, value, 250);
			this.sendChannelParamDelayed(256, 2, value, 250);
		}

	}

	public void setFootswitchType(int type)
	{
		this.queuePacket(BanjoCommunication.createFootswitchCommand(type), true);
		StateDictator.trackEventWithLabel("banjo.setFootswitchType", String.valueOf(type));
	}

	/**
	 * Boom gets a level for each of the channel's own indexes: defaultLevel (-240) when muted,
	 * else the gain. Other models get mute toggles through sendChannelLevels, which may use linked
	 * indexes.
	 */
	public void applyChannelLevels(MixerChannel mixerChannel)
	{
		if (this.model == FreePlayModel.Boom) {
			Iterator iterator = mixerChannel.getChannelIndexes().iterator();

			while (iterator.hasNext()) {
				ChannelIndex channelIndex = (ChannelIndex) iterator.next();
				this.sendChannelParam(channelIndex.index, channelIndex.subIndex, mixerChannel.isMuted() ? this.defaultLevel : mixerChannel.getGain());
			}
		} else {
			this.sendChannelLevels(mixerChannel);
		}

	}

	public void setIndicatorLight(boolean enabled)
	{
		this.queuePacket(BanjoCommunication.createIndicatorLightCommand(enabled), true);
	}

	/**
	 * True only while connect's window is open and a service exists.
	 */
	public boolean isConnecting()
	{
		return this.service != null && this.connecting;
	}

	public void setMasterVolume(float value)
	{
		this.sendChannelParam(276, 1, value);
	}

	/**
	 * Requests parameter 16, the same parameter that sendFxSendLevel writes.
	 */
	public void requestFxSend(int target)
	{
		this.enqueuePacket(BanjoCommunication.createParameterRequest(target, 16));
	}

	/**
	 * Calls enqueue directly, skipping isReady, so the packet is queued even while disconnected.
	 * sendPacket writes nothing unless the link is ready by the packet's turn.
	 */
	public void setMuteState(boolean muted)
	{
		this.enqueue(BanjoCommunication.createMuteStateCommand(muted), false);
	}

	public boolean isIdle()
	{
		return this.idle;
	}

	/**
	 * Returns 0 when neither ready nor connecting. Otherwise it returns 3000 for Boom and 1000 for
	 * every other model, a null model included.
	 */
	public int getSendDelay()
	{
		return !this.isReady() && !this.isConnecting() ? 0 : (this.model == FreePlayModel.Boom ? 3000 : 1000);
	}

	public void requestGain(int target)
	{
		this.enqueuePacket(BanjoCommunication.createGainRequest(target));
	}

	public boolean isServiceConnected()
	{
		// Here the connecting state of BluetoothService is treated as connected.
		return this.service != null && this.service.getState() == BluetoothService.STATE_CONNECTING;
	}

	/**
	 * The state of the link service (0 none, 1 listen, 2 connecting, 3 connected).
	 */
	public int getLinkMode()
	{
		return this.service == null ? 0 : this.service.getState();
	}

	/**
	 * False only when the device has no default adapter, as fixed at construction.
	 */
	public boolean isAdapterAvailable()
	{
		return this.adapterAvailable;
	}

	public boolean isBluetoothEnabled()
	{
		return this.bluetoothAdapter != null && this.bluetoothAdapter.isEnabled();
	}

	public void checkBluetooth()
	{
		if (!this.isBluetoothEnabled()) {
		}

	}

	/**
	 * Runs only when Bluetooth is on and no link is up or starting. connecting is set before
	 * disconnect, which leaves that flag alone, and then a new service is made. Three steps follow
	 * on this thread's Looper: start at 250 ms, pick a device at 500 ms, and at 1250 ms clear
	 * connecting and ask for state.
	 */
	public void connect()
	{
		if (this.isBluetoothEnabled() && !this.isReady() && !this.isConnecting()) {
			this.connecting = true;
			this.disconnect();
			this.startService();
			Handler handler = new Handler();
			handler.postDelayed(new Runnable()
			{
				public void run()
				{
					BluetoothOrchestrator.this.requestConnection();
				}
			}, 250L);
			handler.postDelayed(new Runnable()
			{
				public void run()
				{
					if (BluetoothOrchestrator.this.connectToPairedDevice()) {
					}

				}
			}, 500L);
			handler.postDelayed(new Runnable()
			{
				public void run()
				{
					BluetoothOrchestrator.this.connecting = false;
					// The state query is queued only if the link is up by now; otherwise nothing
					// is sent.
					BluetoothOrchestrator.this.refreshState();
				}
			}, 1250L);
		}

	}

	/**
	 * Replaces service with a fresh one that carries messageHandler, so initHandler must run first
	 * for messages to arrive.
	 */
	public void startService()
	{
		this.connectTimeout = 5000;
		this.service = new BluetoothService(this.messageHandler);
	}

	/**
	 * Starts the service only from STATE_NONE and leaves any other state alone.
	 */
	public void requestConnection()
	{
		if (this.service != null && this.service.getState() == BluetoothService.STATE_NONE) {
			this.service.start();
		}

	}

	/**
	 * Does nothing without a service. It cancels the send and retry timers, stops the service and
	 * clears connected; connecting is not changed here.
	 */
	public void disconnect()
	{
		if (this.service != null) {
			if (this.sendTimer != null) {
				this.sendTimer.cancel();
				this.sendTimer = null;
			}
			// The cancelled delay would have cleared this, so the queue can send again.
			this.sending = false;

			if (this.retryTimer != null) {
				this.retryTimer.cancel();
				this.retryTimer = null;
			}

			this.service.stop();
			this.service = null;
			this.connected = false;
		}

	}

	// Prefers a device already connected through the profile, if its proxy has come, then falls
	// back to bonded devices.
	public boolean connectToPairedDevice()
	{
		this.connectTimeout = 4500;
		// Without a model no name can match, so nothing is tried.
		if (this.model == null) {
			return false;
		} else {
			List connectedDevices = this.profile == null ? new ArrayList(0) : this.profile.getConnectedDevices();
			Iterator iterator = connectedDevices.iterator();

			while (iterator.hasNext()) {
				BluetoothDevice bluetoothDevice = (BluetoothDevice) iterator.next();
				if (this.matchesModel(bluetoothDevice.getName())) {
					// The first match wins. The state query 2000 ms later goes out only if the
					// link is up by then.
					this.service.connect(bluetoothDevice, false);
					(new Handler()).postDelayed(new Runnable()
					{
						public void run()
						{
							BluetoothOrchestrator.this.requestState();
						}
					}, 2000L);
					return true;
				}
			}

			// Reached only when no profile-connected device matched.
			Set pairedDevices = this.bluetoothAdapter.getBondedDevices();
			if (pairedDevices.size() > 0) {
				iterator = pairedDevices.iterator();

				while (iterator.hasNext()) {
					BluetoothDevice bluetoothDevice = (BluetoothDevice) iterator.next();
					if (this.matchesModel(bluetoothDevice.getName())) {
						this.service.connect(bluetoothDevice, false);
						(new Handler()).postDelayed(new Runnable()
						{
							public void run()
							{
								BluetoothOrchestrator.this.requestState();
							}
						}, 2000L);
						return true;
					}
				}
			}

			return false;
		}
	}

	public FreePlayModel getModelForName()
	{
		// Maps the stored device name back to a model, or null when it is unknown.
		return this.deviceName.equals("ProDX8") ? FreePlayModel.Ruthless8 : (this.deviceName.equals("ProDX4") ? FreePlayModel.Ruthless4 : (this.deviceName.equals("Reach") ? FreePlayModel.Solo : (this.deviceName.equals("FreePlay") ? FreePlayModel.Boom : null)));
	}

	public void initHandler()
	{
		// Must be created on a thread with a Looper.
		this.messageHandler = new Handler()
		{
			public void handleMessage(Message message)
			{
				switch (message.what) {
					case BluetoothService.MESSAGE_STATE_CHANGE:
						switch (message.arg1) {
							// Both idle states count as disconnected and remove the notification.
							case BluetoothService.STATE_NONE:
							case BluetoothService.STATE_LISTEN:
								BluetoothOrchestrator.this.notifyStatus("Not connected.");
								BluetoothOrchestrator.this.cancelNotification();
								BluetoothOrchestrator.this.connected = false;
								break;
							case BluetoothService.STATE_CONNECTING:
								BluetoothOrchestrator.this.notifyStatus("Connecting...");
								break;
							case BluetoothService.STATE_CONNECTED:
								// State is queried 1000 ms later, when isReady is true.
								BluetoothOrchestrator.this.connected = true;
								BluetoothOrchestrator.this.notifyStatus("Connected to " + BluetoothOrchestrator.this.deviceName + ".");
								(new Handler()).postDelayed(new Runnable()
								{
									public void run()
									{
										BluetoothOrchestrator.this.requestState();
									}
								}, 1000L);
						}
						break;
					case BluetoothService.MESSAGE_READ:
						byte[] data = (byte[]) message.obj;
						// Bytes go to the assembler first, then the raw bytes go to each listener
						// with arg1 as the length.
						BluetoothOrchestrator.this.sendBytes(data, message.arg1);
						Iterator iterator = BluetoothOrchestrator.this.listeners.iterator();

						while (iterator.hasNext()) {
							DeviceListener deviceListener = (DeviceListener) iterator.next();
							deviceListener.onData(data, message.arg1);
						}
						break;
					case BluetoothService.MESSAGE_DEVICE_NAME:
						// The name reported by the service replaces the one recorded by the bond
						// receiver.
						BluetoothOrchestrator.this.deviceName = message.getData().getString("device_name");
						BluetoothOrchestrator.this.notifyStatus("Connected to " + BluetoothOrchestrator.this.deviceName);
						break;
					case BluetoothService.MESSAGE_TOAST:
						BluetoothOrchestrator.this.notifyStatus(message.getData().getString("toast"));
				}

			}
		};
	}

	public void clearFeedbackEliminator()
	{
		this.queuePacket(BanjoCommunication.createFeedbackClearCommand(), false);
	}

	public void refreshState()
	{
		this.requestState();
	}

	public void requestState()
	{
		this.enqueuePacket(BanjoCommunication.createQueryPacket());
	}

	public void requestMixLevel()
	{
		// Built directly as a single packet but sent through the paced queue, not through
		// processSinglePackets.
		this.enqueuePacket(new BanjoSinglePacket(160, 256, new int[]{2}));
	}

	public void requestDelay()
	{
		this.enqueuePacket(new BanjoSinglePacket(160, 256, new int[]{256}));
	}

	public void factoryReset()
	{
		// The choice depends on the device name, not on the model set by setModel.
		QueuedPacket packet = BanjoCommunication.createClearCommand();
		// Ruthless4 and Ruthless8 get the reset command; every other name, or none yet, gets the
		// clear command.
		this.queuePacket(FreePlayModel.Ruthless4.equals(this.getModelForName()) || FreePlayModel.Ruthless8.equals(this.getModelForName()) ? BanjoCommunication.createResetCommand() : packet, false);
	}
}

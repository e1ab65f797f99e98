/*
 * Runs the welcome screen. It shows two product images, slides in a detail panel when one is
 * picked, and drives the connect button, which links over Bluetooth and then opens the screen for
 * the chosen model. The host passes in its views through the setters and calls attachActivity
 * before anything that looks up views, shows dialogs or starts intents, because those all go
 * through welcomeActivity. Picking a product sets the model on the shared orchestrator.
 * showProductDetail and hideDetailIfShown move the products and detail views in opposite
 * directions by slideDistance, and detailShown records which of the two is in front.
 */
package com.solrenix.freeplayconnect.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import javax.inject.Inject;

import com.solrenix.freeplayconnect.BoomActivity;
import com.solrenix.freeplayconnect.MicrofaderApplication;
import com.solrenix.freeplayconnect.Ruthless4Activity;
import com.solrenix.freeplayconnect.Ruthless8Activity;
import com.solrenix.freeplayconnect.SoloActivity;
import com.solrenix.freeplayconnect.WelcomeActivity;
import com.solrenix.freeplayconnect.bluetooth.BanjoResponse;
import com.solrenix.freeplayconnect.bluetooth.BanjoResponse.ResponseType;
import com.solrenix.freeplayconnect.bluetooth.BluetoothOrchestrator;
import com.solrenix.freeplayconnect.bluetooth.BluetoothOrchestrator.FreePlayModel;
import com.solrenix.freeplayconnect.bluetooth.DeviceListener;
import com.solrenix.mixerconnect.R;

public class WelcomeViewController implements DeviceListener {
	/**
	 * Filled by the injection adapter during the constructor's inject call.
	 */
	@Inject
	BluetoothOrchestrator orchestrator;

	private View productsView;
	private View detailView;
	private ImageView dimOverlay;
	private View infoView;
	WelcomeActivity welcomeActivity;
	/**
	 * X of the products view when it was first set; hideDetailIfShown moves the list back to this
	 * value.
	 */
	private float originalX;
	/**
	 * X where the detail view rests while shown; while hidden it sits at shownX + slideDistance.
	 */
	private float shownX;
	private boolean detailShown = false;
	/**
	 * Offset used by every slide. setDetailView reads it once to park the detail view, and the
	 * animations read its value at the time they run.
	 */
	private int slideDistance = 3000;

	/**
	 * Picks the models for the two product images: true gives Ruthless4 and Ruthless8, false gives
	 * Boom and Solo. setProductsView reads it once, so it must be set before that call.
	 */
	public boolean useDefaultProducts = true;

	/**
	 * The context must be the MicrofaderApplication, or the cast throws ClassCastException.
	 */
	public WelcomeViewController(Context context) {
		((MicrofaderApplication) context).inject(this);
	}

	/**
	 * While a view is held, setProductsView and setDetailView ignore new views, so clearing these
	 * lets the next views be bound.
	 */
	public void clearViews() {
		productsView = null;
		detailView = null;
	}

	public void setSlideDistance(int distance) {
		slideDistance = distance;
	}

	public void detachActivity(Activity activity) {
		orchestrator.unregisterBondReceiver(activity);
	}

	public void setProductsView(View view) {
		// Only the first view is taken, so originalX and the click listeners are bound once until
		// clearViews runs.
		if (productsView == null) {
			productsView = view;
			// Captured before any slide, so the hide animation has a fixed place to return to.
			originalX = view.getX();
			view.setVisibility(View.VISIBLE);
			view.bringToFront();

			if(useDefaultProducts == true) {
				view.findViewById(R.id.welcomeProductImage1).setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								orchestrator.setModel(FreePlayModel.Ruthless4);
								showProductDetail();
							}
						});

				view.findViewById(R.id.welcomeProductImage2).setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								orchestrator.setModel(FreePlayModel.Ruthless8);
								showProductDetail();
							}
						});
			}
			else {
				view.findViewById(R.id.welcomeProductImage1).setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								orchestrator.setModel(FreePlayModel.Boom);
								showProductDetail();
							}
						});

				view.findViewById(R.id.welcomeProductImage2).setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								orchestrator.setModel(FreePlayModel.Solo);
								showProductDetail();
							}
						});
			}
			
			
		}
	}

	public void setDimOverlay(ImageView overlay) {
		dimOverlay = overlay;
		// Tapping the dim overlay behind the detail closes the detail.
		dimOverlay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				hideDetailIfShown();
			}
		});
	}

	/**
	 * Keeps the activity used by every later view lookup, dialog and intent. It then asks the
	 * orchestrator to set up its handler, connect the profile and register the bond receiver,
	 * which detachActivity unregisters.
	 */
	public void attachActivity(WelcomeActivity activity) {
		welcomeActivity = activity;
		orchestrator.initHandler();
		orchestrator.connectProfile(welcomeActivity);
		orchestrator.registerBondReceiver(welcomeActivity);
	}

	@Override
	public void onResponse(BanjoResponse response) {
		if (response.getResponseType() != ResponseType.BanjoPacket) {

		}
	}

	@Override
	public void onMessage(String message) {
		// Shows the message and refreshes the button label. While the orchestrator is not ready,
		// Connect is disabled if the service is connected and enabled otherwise; once ready, the
		// enabled state is left as it is.
		setStatusText(message);
		updateConnectButton();
		if (orchestrator.isReady() == false) {
			if (orchestrator.isServiceConnected()) {
				setConnectEnabled(false);
			} else {
				setConnectEnabled(true);
			}
		}
	}

	/**
	 * With openProduct false, a ready link opens the product screen and a failed paired-device
	 * connect shows the pairing dialog; with it true, neither happens.
	 */
	public void onConnectPressed(final boolean openProduct) {

		if (!orchestrator.isReady()) {
			// Not ready: drop any current link, then retry in two delayed steps posted to the
			// calling thread's looper.
			orchestrator.disconnect();

			Handler h = new Handler();
			// At 250 ms the service starts and a connection is requested, which leaves 250 ms
			// before the 500 ms step tries the paired device.
			h.postDelayed(new Runnable() {
				@Override
				public void run() {
					orchestrator.startService();
					orchestrator.requestConnection();
				}
			}, 250);
			h.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (!orchestrator.connectToPairedDevice()) {
						if (openProduct == false) {
							showPairingDialog();
						}
					}
				}
			}, 500);
		} else {
			// Already ready, so the state is refreshed without reconnecting.
			orchestrator.refreshState();
			if (openProduct == false) {
				openProductActivity();
			}
		}
	}
	
	private void setConnectEnabled(boolean b) {
		Button buttonConnect = (Button)welcomeActivity.findViewById(R.id.buttonConnect);
		buttonConnect.setEnabled(b);
	}

	@Override
	public void onData(byte[] temp, int length) {

	}

	/**
	 * Parks the view slideDistance to the right of its layout spot and hides it; for example,
	 * layout x 40 with distance 3000 gives shownX 40 and a parked x of 3040.
	 */
	public void setDetailView(View view) {
		if (detailView == null) {
			detailView = view;
			shownX = view.getX();
			view.setX(shownX + slideDistance);
			view.setVisibility(View.GONE);
		}
	}

	public void setStatusText(String message) {
		TextView statusText = (TextView) welcomeActivity
				.findViewById(R.id.welcomeBluetoothStatus);
		statusText.setText(message);
	}

	/**
	 * Needs the detail, products, overlay and info views all set, since each is used without a
	 * null check.
	 */
	final void showProductDetail() {
		ImageView detailImage = (ImageView) detailView
				.findViewById(R.id.welcomeProductInteractorImage);

		// Chooses the image for the current model; any other model leaves the previous image in
		// place.
		if (orchestrator.getModel() == FreePlayModel.Boom) {
			detailImage.setImageResource(R.drawable.freeplay_product_front);
		}
		if (orchestrator.getModel() == FreePlayModel.Solo) {
			detailImage
					.setImageResource(R.drawable.freeplay_reach_product_threequarters);
		}

		if (orchestrator.getModel() == FreePlayModel.Ruthless4) {
			detailImage.setImageResource(R.drawable.ruthless4_render);
		}

		if (orchestrator.getModel() == FreePlayModel.Ruthless8) {
			detailImage.setImageResource(R.drawable.ruthless8_render);
		}

		// Hidden while the detail is up; hideDetailIfShown shows it again.
		infoView.setVisibility(View.INVISIBLE);

		updateConnectButton();

		// Made visible before animating, since setDetailView left it GONE.
		detailView.setVisibility(View.VISIBLE);
		// Slide and fade the detail view in
		ObjectAnimator.ofFloat(detailView, "x",
				new float[] { detailView.getX(), shownX }).setDuration(500)
				.start();
		ObjectAnimator.ofFloat(detailView, "alpha",
				new float[] { 0.0f, 1.0f }).setDuration(400).start();

		// The products slide left by slideDistance from their current x as the detail comes in
		// from the right; the fades take 400 ms and the slides 500 ms.
		ObjectAnimator.ofFloat(productsView, "x",
				new float[] { productsView.getX(),
						productsView.getX() - slideDistance })
				.setDuration(500).start();

		ObjectAnimator.ofFloat(dimOverlay, "alpha",
				new float[] { 0.0f, 1.0f }).setDuration(400).start();

		detailShown = true;
	}

	/**
	 * Offers the system Bluetooth settings screen under request code 0; choosing No thanks only
	 * cancels the dialog.
	 */
	final void showPairingDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(welcomeActivity);
		builder.setMessage("You are not currently paired to a Solrenix device. Do you want to go to your Bluetooth settings to find devices and pair with them?");
		builder.setPositiveButton("Go to Settings",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						Intent intentOpenBluetoothSettings = new Intent();
						intentOpenBluetoothSettings
								.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
						welcomeActivity.startActivityForResult(
								intentOpenBluetoothSettings, 0);
					}
				});
		builder.setNegativeButton("No thanks",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * The label reads Mix! only when the orchestrator is ready and the model from getModelForName
	 * equals the selected model; otherwise it reads Connect.
	 */
	private void updateConnectButton() {
		Button connect = (Button) welcomeActivity
				.findViewById(R.id.buttonConnect);

		if (orchestrator.isReady()) {
			if (orchestrator.getModelForName().equals(orchestrator.getModel())) {
				connect.setText("Mix!");
			} else {
				connect.setText("Connect");
			}
		} else {
			connect.setText("Connect");
		}
	}

	/**
	 * Undoes showProductDetail: the detail goes back to its parked x, and the products return to
	 * the absolute originalX. Returns true if a hide animation started and false if the detail was
	 * not shown.
	 */
	public boolean hideDetailIfShown() {
		boolean wasAnimating = true;

		if (detailShown) {
			ObjectAnimator
					.ofFloat(detailView, "x",
							new float[] { detailView.getX(),
									shownX + slideDistance }).setDuration(500)
					.start();
			ObjectAnimator.ofFloat(detailView, "alpha",
					new float[] { 1.0f, 0.0f }).setDuration(400).start();

			ObjectAnimator.ofFloat(productsView, "x",
					new float[] { productsView.getX(), originalX })
					.setDuration(500).start();

			ObjectAnimator.ofFloat(dimOverlay, "alpha",
					new float[] { 1.0f, 0.0f }).setDuration(400).start();
			infoView.setVisibility(View.VISIBLE);
			detailShown = false;
		} else {
			wasAnimating = false;
		}
		return wasAnimating;
	}

	public void startWelcome() {
		// Adds this controller to the orchestrator's listeners so its DeviceListener callbacks can
		// reach it.
		orchestrator.addListener(this);
	}

	public void setInfoView(View view) {
		this.infoView = view;
	}

	/*
	 * Checks Bluetooth adapter availability and enabled state. Shows a toast
	 * if no adapter is available and asks the user to enable Bluetooth if it
	 * is turned off.
	 * 
	 * @return true if Bluetooth is ready
	 */
	public boolean checkBluetoothReady() {
		boolean isBluetoothReady = false;

		// Returns false both when there is no adapter and when the enable prompt is started; in
		// that case the user's answer comes later as an activity result.
		if (orchestrator.isAdapterAvailable() == false) {
			showBluetoothUnavailable();
		} else if (orchestrator.isBluetoothEnabled() == false) {
			Intent enableBluetooth = new Intent(
					BluetoothAdapter.ACTION_REQUEST_ENABLE);
			// Request code 1 keeps this apart from the settings request code 0 used by
			// showPairingDialog.
			this.welcomeActivity.startActivityForResult(enableBluetooth, 1);
		} else {
			isBluetoothReady = true;
		}

		return isBluetoothReady;
	}

	public void showBluetoothUnavailable() {
		Toast.makeText(this.welcomeActivity, "Bluetooth is not available",
				Toast.LENGTH_LONG).show();
	}

	public void openProductActivity() {
		// open the activity for the selected model
		if (orchestrator.getModel() == FreePlayModel.Boom) {
			welcomeActivity
					.startActivity(new Intent(welcomeActivity,
							BoomActivity.class));
		}
		if (orchestrator.getModel() == FreePlayModel.Solo) {
			welcomeActivity.startActivity(new Intent(welcomeActivity,
					SoloActivity.class));
		}
		if (orchestrator.getModel() == FreePlayModel.Ruthless4) {
			welcomeActivity.startActivity(new Intent(welcomeActivity,
					Ruthless4Activity.class));
		}
		if (orchestrator.getModel() == FreePlayModel.Ruthless8) {
			welcomeActivity.startActivity(new Intent(welcomeActivity,
					Ruthless8Activity.class));
		}
	}
}

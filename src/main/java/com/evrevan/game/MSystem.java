package com.evrevan.game;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Services for the engine that live beside the activity: the event queue the engine drains with
 * pollMEvent, alert dialogs shown for the engine, and the connectivity watch that tells the
 * extensions when the network comes up.
 */
public class MSystem {

	/**
	 * Set by the constructor and cleared by onDestroy; the engine and tests reach the queue
	 * through it.
	 */
	public static MSystem _instance = null;

	private MActivity _activity;
	/**
	 * A concurrent queue, so adding and polling need no lock across threads.
	 */
	private ConcurrentLinkedQueue<MEventInfo> _events = new ConcurrentLinkedQueue<MEventInfo>();
	private List<AlertDialog> _alertDialogs = new ArrayList<AlertDialog>();
	private boolean _connected;

	private BroadcastReceiver _connectivityReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			boolean connected = MNetworkUtils.hasConnection(context);
			// Only the change from offline to online notifies; further broadcasts while connected
			// send nothing.
			if (connected && !_connected) {
				for (MExtension ext : _activity._extensions) {
					ext.OnNetworkConnected();
				}
				queueMEvent(MConstants.M_EVENT_ON_NETWORK_CONNECTED, "OnNetworkConnected");
			}
			// Updated after notifying, so a disconnect resets the state and the next connect is
			// reported again.
			_connected = connected;
		}
	};

	public MSystem(MActivity activity) {
		_instance = this;
		_activity = activity;
		// Starts from the current state so that a broadcast arriving while already connected is
		// not reported as a new connection.
		_connected = MNetworkUtils.hasConnection(activity);
		activity.registerReceiver(_connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public void queueMEvent(MEventInfo info) {
		_events.add(info);
	}

	public void queueMEvent(int type, String name) {
		queueMEvent(new MEventInfo(type, name, MConstants._defaultIntParams, MConstants._defaultStringParams, MConstants._defaultFloatParams, MConstants._defaultBooleanParams));
	}

	/**
	 * Called by the engine: the next waiting event, or null when there is none.
	 */
	public MEventInfo pollMEvent() {
		return _events.poll();
	}

	/**
	 * Shows an alert for the engine with up to three buttons; a press queues OnAlertButton with the
	 * button's index.
	 */
	public void showAlertDialog(final String title, final String message, final String[] buttons) {
		_activity.runOnUiThread(new Runnable() {
			public void run() {
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Turns the button into an index: POSITIVE is -1, NEGATIVE -2 and NEUTRAL
						// -3, so positive gives 0, negative 1 and neutral 2.
						int[] IParams = new int[]{DialogInterface.BUTTON_POSITIVE - which};
						queueMEvent(new MEventInfo(MConstants.M_EVENT_ON_ALERT_BUTTON, "OnAlertButton", IParams, MConstants._defaultStringParams, MConstants._defaultFloatParams, MConstants._defaultBooleanParams));
					}
				};
				AlertDialog.Builder builder = new AlertDialog.Builder(_activity).setTitle(title).setMessage(message);
				// Buttons after the third are ignored; an empty array gives a dialog with no
				// buttons.
				if (buttons.length > 0) builder.setPositiveButton(buttons[0], listener);
				if (buttons.length > 1) builder.setNegativeButton(buttons[1], listener);
				if (buttons.length > 2) builder.setNeutralButton(buttons[2], listener);
				final AlertDialog dialog = builder.show();
				_alertDialogs.add(dialog);
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface d) {
						_alertDialogs.remove(dialog);
					}
				});
			}
		});
	}

	public void hideAlertDialogs() {
		// Iterates over a copy because each dialog's dismiss listener removes it from the list.
		for (AlertDialog dialog : new ArrayList<AlertDialog>(_alertDialogs)) {
			dialog.dismiss();
		}
	}

	/**
	 * Needs a live instance: a call before construction, or a second call, throws
	 * NullPointerException.
	 */
	public static void onDestroy() {
		_instance.hideAlertDialogs();
		_instance._activity.unregisterReceiver(_instance._connectivityReceiver);
		_instance = null;
	}
}

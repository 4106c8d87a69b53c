/*
 * Runs on each connectivity broadcast and hands the result to SendMSGThread. It connects when the
 * active network is a connected WiFi network, and closes the socket in every other case.
 */
package com.prirara.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.prirara.staciClass.StaticClass;
import com.prirara.thread.SendMSGThread;

/** Connects to the controller while WiFi is the connected network, and closes otherwise. */
public class ConnectionChangRecviver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The application context is what reaches the Runnable that SendMSGThread posts, which
		// runs after onReceive has returned.
		Context app = context.getApplicationContext();
		NetworkInfo info = ((ConnectivityManager) app
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// No active network counts as no WiFi.
		StaticClass.isWifi_Connect = info != null && info.isConnected()
				&& info.getType() == ConnectivityManager.TYPE_WIFI;
		if (StaticClass.isWifi_Connect) {
			SendMSGThread.connect(app);
		} else {
			SendMSGThread.close();
		}
	}
}

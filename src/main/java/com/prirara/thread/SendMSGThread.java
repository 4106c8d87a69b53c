package com.prirara.thread;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.prirara.staciClass.StaticClass;

import java.io.IOException;
import java.net.Socket;

/**
 * Owns the socket to the controller. Each message to mThreadHandle is written as one 8-byte
 * packet: 0x7E, what, StaticClass.Key_Num, red, green, blue, StaticClass.bar_No, 0xEF.
 */
public class SendMSGThread extends HandlerThread {

	public static Handler mThreadHandle;
	private static Socket socket;

	// 第一次使用时启动线程
	static {
		SendMSGThread thread = new SendMSGThread();
		thread.start();
		mThreadHandle = new Handler(thread.getLooper()) {

			// Key_Num and bar_No as they are when the message is sent, not when it is written
			@Override
			public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
				msg.arg1 = StaticClass.Key_Num;
				msg.arg2 = StaticClass.bar_No;
				return super.sendMessageAtTime(msg, uptimeMillis);
			}

			@Override
			public void handleMessage(Message msg) {
				send(msg);
			}
		};
	}

	private SendMSGThread() {
		super("SendMSGThread");
	}

	/** Opens a new socket to the WiFi gateway at StaticClass.PORT, on this thread. */
	public static void connect(final Context context) {
		mThreadHandle.post(new Runnable() {

			@Override
			public void run() {
				closeSocket();
				WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				int ip = wifi.getDhcpInfo().gateway;
				String host = (ip & 0xFF) + "." + (ip >> 8 & 0xFF) + "."
						+ (ip >> 16 & 0xFF) + "." + (ip >>> 24);
				try {
					socket = new Socket(host, StaticClass.PORT);
					StaticClass.isSocet_Connect = true;
				} catch (IOException e) {
					Log.e("SendMSGThread", "connect " + host + ":" + StaticClass.PORT, e);
				}
			}
		});
	}

	public static void close() {
		mThreadHandle.post(new Runnable() {

			@Override
			public void run() {
				closeSocket();
			}
		});
	}

	private static void closeSocket() {
		StaticClass.isSocet_Connect = false;
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				Log.e("SendMSGThread", "close", e);
			}
			socket = null;
		}
	}

	private static void send(Message msg) {
		if (socket == null) {
			return;
		}
		Bundle data = msg.getData();
		byte[] packet = { 0x7E, (byte) msg.what, (byte) msg.arg1,
				(byte) data.getInt("red"), (byte) data.getInt("green"),
				(byte) data.getInt("blue"), (byte) msg.arg2, (byte) 0xEF };
		try {
			socket.getOutputStream().write(packet);
		} catch (IOException e) {
			Log.e("SendMSGThread", "send", e);
			closeSocket();
		}
	}
}

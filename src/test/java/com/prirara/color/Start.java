/*
 * Drives YBC_CD from outside, the way a user would. launch builds the activity, wifi fakes the
 * network and broadcasts it so the receiver opens SendMSGThread's socket, and touch, tap, seek,
 * slide and click turn values into touches or clicks. run reads -Djobs, does each job with these
 * helpers and prints the screen through show; YBC_CDTest reuses the same helpers.
 */
package com.prirara.color;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.app.magiccolor.R;
import com.prirara.staciClass.StaticClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * The app's start in its host, Robolectric: opens the manifest's launcher activity, points WiFi
 * at this machine (gateway 127.0.0.1, StaticClass.PORT from -Dport, model from -Dmodel) and does
 * the jobs given in -Djobs, printing the screen after each:
 * mvn -q test -Dtest=Start -Dport=5000 -Djobs="power;touch 128 128;bright 50"
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	// 从清单的启动项打开界面
	public static YBC_CD launch() {
		Context app = RuntimeEnvironment.getApplication();
		// The launcher activity comes from the manifest, so the cast below fails with
		// ClassCastException unless that activity is YBC_CD.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		try {
			Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			// setup() takes the activity through create, start and resume, so its views are in
			// place when it is returned.
			return (YBC_CD) Robolectric.buildActivity(c, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	// WiFi开关: 网关为本机127.0.0.1, 连上时等待套接字
	public static void wifi(boolean on) throws InterruptedException {
		Context app = RuntimeEnvironment.getApplication();
		// A null active network stands for WiFi off, which makes the receiver close the socket.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(
						NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
						true, NetworkInfo.State.CONNECTED) : null);
		DhcpInfo dhcp = new DhcpInfo();
		// SendMSGThread reads the gateway byte by byte from the low end: 0x7F, 0x00, 0x00, 0x01
		// gives 127.0.0.1.
		dhcp.gateway = 0x0100007F;
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
		// The broadcast is delivered on the main looper, so idle() is needed before
		// ConnectionChangRecviver runs.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
		// The connect runs on the sending thread, so this waits up to 200 x 10 ms = 2 s for it;
		// when WiFi is off there is no wait.
		for (int i = 0; on && !StaticClass.isSocet_Connect && i < 200; i++) {
			Thread.sleep(10);
		}
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void touch(View v, int action, float x, float y) {
		// Down time and event time are both 0 and there is no meta state.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
		idle();
	}

	// 点按x, y处
	public static void tap(View v, float x, float y) {
		touch(v, MotionEvent.ACTION_DOWN, x, y);
		touch(v, MotionEvent.ACTION_UP, x, y);
	}

	// 横向亮度条拖到value
	public static void seek(SeekBar bar, int value) {
		int width = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
		// The value maps onto the track inside the padding, e.g. padding 10/10 on a 300-wide bar
		// with max 100: 50 lands at x = 10 + 280 * 50 / 100 = 150.
		tap(bar, bar.getPaddingLeft() + width * value / (float) bar.getMax(), bar.getHeight() / 2);
	}

	// 竖向滑条拖到value: 顶部为max
	public static void slide(SeekBar bar, int value) {
		// The +0.5 puts the touch mid-step so the vertical bar's max - (int)(max * y / height)
		// gives back the value: max 255, value 128 gives 127.5, truncated to 127, and 255 - 127 =
		// 128.
		tap(bar, bar.getWidth() / 2, bar.getHeight() * (bar.getMax() - value + 0.5f) / bar.getMax());
	}

	// 按文字点菜单按钮
	public static void click(Activity a, String text) {
		ArrayList<View> found = new ArrayList<View>();
		a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// The first view with the text is clicked; if none matches, get(0) throws.
		found.get(0).performClick();
		idle();
	}

	@Test
	public void run() throws Exception {
		// Integer.getInteger keeps the current value when the property is missing or not a number.
		StaticClass.modechoose = Integer.getInteger("model", StaticClass.modechoose);
		StaticClass.PORT = Integer.getInteger("port", StaticClass.PORT);
		YBC_CD cd = launch();
		wifi(true);
		System.out.println((StaticClass.isSocet_Connect ? "connected to " : "no controller at ")
				+ "127.0.0.1:" + StaticClass.PORT);
		show(cd);
		for (String job : System.getProperty("jobs", "").split(";")) {
			String[] w = job.trim().split(" +");
			// n is 0 when the job has no second word or that word is not an integer.
			int n = w.length > 1 && w[1].matches("[+-]?\\d+") ? Integer.parseInt(w[1]) : 0;
			// The count is taken before the job so that only toasts the job raised get printed.
			int toasts = ShadowToast.shownToastCount();
			switch (w[0]) {
			case "":
				continue;
			case "power":
				cd.ImageV_KaiGuan.performClick();
				break;
			case "mode":
				cd.Model.performClick();
				break;
			case "disk":
				cd.cd1.performClick();
				break;
			case "sliders":
				cd.tg1.performClick();
				break;
			case "touch":
				tap(cd.color, n, Integer.parseInt(w[2]));
				break;
			case "bright":
				seek(cd.bar, n);
				break;
			case "red":
				slide(cd.sb_red, n);
				break;
			case "green":
				slide(cd.sb_green, n);
				break;
			case "blue":
				slide(cd.sb_blue, n);
				break;
			case "zone":
				// n of -2, -1, 1, 2 picks S1111, S2222, S3333, S4444, the steps YBC_MutiGallery
				// gives those labels.
				new View[] { cd.S1111, cd.S2222, null, cd.S3333, cd.S4444 }[n + 2].performClick();
				break;
			case "menu":
				click(cd, w[1]);
				break;
			default:
				System.out.println("unknown job: " + job);
			}
			idle();
			System.out.println("> " + job.trim());
			if (ShadowToast.shownToastCount() > toasts) {
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			}
			// A started activity ends the run, since YBC_CD is left behind; the stored preferences
			// are printed with it.
			Intent next = shadowOf(cd).getNextStartedActivity();
			if (next != null) {
				System.out.println("opened " + next.getComponent().getShortClassName() + ", "
						+ cd.getSharedPreferences("MyPrefsFile", 0).getAll()
						+ (cd.isFinishing() ? ", YBC_CD finished" : ""));
				break;
			}
			show(cd);
		}
		// 让发送线程写完
		Thread.sleep(300);
	}

	static void show(YBC_CD cd) {
		String zones = cd.Ybi == null ? "" : "  zones " + cd.S1111.getText() + " "
				+ cd.S2222.getText() + " [" + cd.Ybi.getText() + "] " + cd.S3333.getText() + " "
				+ cd.S4444.getText();
		// The power state comes from which drawable the switch icon was made from.
		boolean on = shadowOf(cd.ImageV_KaiGuan.getDrawable()).getCreatedFromResId() == R.drawable.on1;
		System.out.println(cd.name.getText() + "  power " + (on ? "on" : "off") + "  R "
				+ cd.TextV_red.getText() + " G " + cd.TextV_green.getText() + " B "
				+ cd.TextV_blue.getText() + "  brightness " + cd.brightness.getText() + "  panel "
				+ (cd.tu.getVisibility() == View.VISIBLE ? "disk" : "sliders") + zones);
	}
}

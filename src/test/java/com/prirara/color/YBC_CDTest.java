/*
 * Each test opens YBC_CD through Start.launch and, where packets matter, through open, which also
 * fakes WiFi and accepts the app's socket on a ServerSocket of the test's. Taps, clicks and slides
 * go through Start's helpers; assertPacket then reads the next 8 bytes from that socket and
 * compares them with what SendMSGThread should have written. setUp resets the shared StaticClass
 * fields and opens the server first, and tearDown closes both sockets.
 */
package com.prirara.color;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;

import com.app.magiccolor.R;
import com.prirara.staciClass.StaticClass;
import com.prirara.thread.SendMSGThread;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CountDownLatch;

/** The jobs of YBC_CD, opened as the manifest starts it; packets reach a socket of the test's. */
@RunWith(RobolectricTestRunner.class)
public class YBC_CDTest {

	private ServerSocket server;
	private Socket lamp;

	@Before
	public void setUp() throws IOException {
		// These fields are static, so each test resets them rather than inheriting what an earlier
		// test left.
		StaticClass.modechoose = 1;
		StaticClass.red = StaticClass.green = StaticClass.blue = 255;
		StaticClass.bar_No = 100;
		StaticClass.switch_bool = true;
		StaticClass.Key_Num = 0;
		StaticClass.isWifi_Connect = StaticClass.isSocet_Connect = false;
		server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		server.setSoTimeout(5000);
		// SendMSGThread.connect reads PORT, so the app's socket reaches this server.
		StaticClass.PORT = server.getLocalPort();
	}

	@After
	public void tearDown() throws IOException {
		server.close();
		if (lamp != null) {
			lamp.close();
		}
	}

	// 打开界面, 连上WiFi和测试的控制器
	private YBC_CD open() throws Exception {
		YBC_CD cd = Start.launch();
		Start.wifi(true);
		// Returns the socket SendMSGThread opened; with the timeout above, it fails after 5 s
		// instead of hanging.
		lamp = server.accept();
		lamp.setSoTimeout(5000);
		return cd;
	}

	private void assertPacket(int what, int key, int red, int green, int blue, int bar)
			throws IOException {
		byte[] p = new byte[8];
		// readFully blocks until all eight bytes arrive or the read times out, so packets are
		// checked one at a time and in order.
		new DataInputStream(lamp.getInputStream()).readFully(p);
		assertArrayEquals(new byte[] { 0x7E, (byte) what, (byte) key, (byte) red, (byte) green,
				(byte) blue, (byte) bar, (byte) 0xEF }, p);
	}

	private int icon(YBC_CD cd) {
		return shadowOf(cd.ImageV_KaiGuan.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void opensAsWF100OrWF300WithStoredStateAndControlsOffWhileLampOff() {
		StaticClass.switch_bool = false;
		StaticClass.bar_No = 40;
		YBC_CD cd = Start.launch();
		assertEquals("WF100", cd.name.getText().toString());
		assertEquals("255", cd.TextV_blue.getText().toString());
		assertEquals("40", cd.brightness.getText().toString());
		assertEquals(40, cd.bar.getProgress());
		assertEquals(R.drawable.off1, icon(cd));
		// While the lamp is off, brightness, mode and the colour disk all start disabled.
		assertFalse(cd.bar.isEnabled() || cd.Model.isEnabled() || cd.color.isEnabled());
		StaticClass.modechoose = 3;
		assertEquals("WF300", Start.launch().name.getText().toString());
	}

	@Test
	public void opensAsWF200WithZonesAndWholeDisk() {
		StaticClass.modechoose = 2;
		YBC_CD cd = Start.launch();
		assertEquals("WF200", cd.name.getText().toString());
		assertEquals("ALL", cd.Ybi.getText().toString());
		assertEquals("1", cd.S3333.getText().toString());
		assertTrue(cd.bar.isEnabled());
		assertEquals(256, cd.color.getWidth());
		assertEquals(256, cd.color.getHeight());
	}

	@Test
	public void powerTogglesIconAndSendsOnThenOff() throws Exception {
		StaticClass.switch_bool = false;
		YBC_CD cd = open();
		cd.ImageV_KaiGuan.performClick();
		assertEquals(R.drawable.on1, icon(cd));
		assertTrue(cd.bar.isEnabled());
		// Key_Num 2 turns the lamp on and 1 turns it off, as LedDevice reads them.
		assertPacket(103, 2, 255, 255, 255, 100);
		cd.ImageV_KaiGuan.performClick();
		assertEquals(R.drawable.off1, icon(cd));
		assertPacket(103, 1, 255, 255, 255, 100);
	}

	@Test
	public void diskTouchOutsideSendsNothingInsidePicksAndSends() throws Exception {
		YBC_CD cd = open();
		// (2, 2) lies outside the disk, so the colour stays 255; a packet sent here would be read
		// by the assertPacket below and fail it.
		Start.touch(cd.color, MotionEvent.ACTION_DOWN, 2, 2);
		assertEquals("255", cd.TextV_red.getText().toString());
		Start.touch(cd.color, MotionEvent.ACTION_DOWN, 128, 128);
		assertEquals("200", cd.TextV_red.getText().toString());
		assertEquals("60", cd.TextV_green.getText().toString());
		assertEquals("30", cd.TextV_blue.getText().toString());
		assertPacket(103, 5, 200, 60, 30, 100);
	}

	@Test
	public void brightnessDragToZeroIsKeptAtOneAndSent() throws Exception {
		YBC_CD cd = open();
		Start.seek(cd.bar, 0);
		// Dragging to 0 leaves bar_No at 1, the bottom of its 1..100 range, and that 1 is sent.
		assertEquals(1, StaticClass.bar_No);
		assertEquals("1", cd.brightness.getText().toString());
		assertPacket(103, 4, 255, 255, 255, 1);
	}

	@Test
	public void blueSliderShowsAndSendsAndWarnsWithoutWifi() throws Exception {
		YBC_CD cd = open();
		cd.tg1.performClick();
		Start.idle();
		Start.slide(cd.sb_blue, 128);
		assertEquals("128", cd.TextV_blue.getText().toString());
		assertPacket(103, 5, 255, 255, 128, 100);
		// 发送线程忙时排队的消息各带自己的颜色
		final CountDownLatch busy = new CountDownLatch(1);
		// Blocking the sending thread makes the next two slides wait in its queue, so the two
		// packets below show each queued message kept its own blue.
		SendMSGThread.mThreadHandle.post(new Runnable() {

			@Override
			public void run() {
				try {
					busy.await();
				} catch (InterruptedException e) {
				}
			}
		});
		Start.slide(cd.sb_blue, 10);
		Start.slide(cd.sb_blue, 20);
		busy.countDown();
		assertPacket(103, 5, 255, 255, 10, 100);
		assertPacket(103, 5, 255, 255, 20, 100);
		// Without WiFi the socket is closed, and a slide only raises a toast.
		Start.wifi(false);
		Start.slide(cd.sb_blue, 10);
		assertEquals("No WiFi", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void modeSendsKey3() throws Exception {
		open().Model.performClick();
		assertPacket(103, 3, 255, 255, 255, 100);
	}

	@Test
	public void panelSwitchShowsDiskOrSliders() {
		YBC_CD cd = Start.launch();
		cd.tg1.performClick();
		assertEquals(View.VISIBLE, cd.seetbar_linearLayout.getVisibility());
		assertEquals(View.GONE, cd.tu.getVisibility());
		cd.cd1.performClick();
		assertEquals(View.GONE, cd.seetbar_linearLayout.getVisibility());
		assertEquals(View.VISIBLE, cd.tu.getVisibility());
	}

	@Test
	public void zoneTapSendsItsNumberAndEntryZeroSendsAll() throws Exception {
		StaticClass.modechoose = 2;
		YBC_CD cd = open();
		cd.S4444.performClick();
		assertEquals("2", cd.Ybi.getText().toString());
		assertEquals("ALL", cd.S1111.getText().toString());
		// S4444 moves two steps to entry 2, which goes out as what = 2 with Key_Num 0.
		assertPacket(2, 0, 255, 255, 255, 100);
		cd.S1111.performClick();
		assertEquals("ALL", cd.Ybi.getText().toString());
		// At entry 0 there is no entry one step to the left, so S2222 is empty.
		assertEquals("", cd.S2222.getText().toString());
		// Entry 0 goes out as StaticClass.ALL rather than 0.
		assertPacket(StaticClass.ALL, 0, 255, 255, 255, 100);
	}

	@Test
	public void menuStoresModeAndOpensItsScreen() {
		YBC_CD cd = Start.launch();
		Start.click(cd, "CT");
		assertEquals(YBC_CT.class.getName(), started(cd));
		StaticClass.modechoose = 4;
		Start.click(cd = Start.launch(), "Dim");
		assertEquals(YBC_Dim.class.getName(), started(cd));
		// Preferences persist across launches in the test, so the values written by the earlier
		// menu clicks are read here.
		assertEquals(2, cd.getSharedPreferences("MyPrefsFile", 0).getInt("WF100_Mode", 0));
		assertEquals(3, cd.getSharedPreferences("MyPrefsFile", 0).getInt("WF103_Mode", 0));
		Start.click(cd = Start.launch(), "Setup");
		assertEquals(YBC_Setup.class.getName(), started(cd));
	}

	// 打开的界面; YBC_CD随之结束
	private String started(YBC_CD cd) {
		// Each menu screen is opened with YBC_CD finishing.
		assertTrue(cd.isFinishing());
		return shadowOf(cd).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void wifiBroadcastConnectsAndLossCloses() throws Exception {
		YBC_CD cd = open();
		assertTrue(StaticClass.isWifi_Connect && StaticClass.isSocet_Connect);
		Start.wifi(false);
		assertFalse(StaticClass.isWifi_Connect);
		// read returns -1 because the socket was closed from the app side once WiFi went away.
		assertEquals(-1, lamp.getInputStream().read());
		cd.ImageV_KaiGuan.performClick();
		// The power tap without WiFi raises this toast, spelled as the app spells it.
		assertEquals("No WiFI", ShadowToast.getTextOfLatestToast());
	}
}

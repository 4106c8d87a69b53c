package com.prirara.staciClass;

import android.content.Context;

/** State shared by the screens, the WiFi receiver and the socket thread. */
public class StaticClass {

	// 当前颜色
	public static int red = 255;
	public static int green = 255;
	public static int blue = 255;
	// 1 = WF100, 2 = WF200, 3 = WF300, 4 = WF103
	public static int modechoose = 1;
	// 全部分区
	public static final int ALL = 255;
	// 亮度 1..100
	public static int bar_No = 100;
	// 灯是否打开
	public static boolean switch_bool = false;
	public static int Key_Num;
	public static volatile boolean isWifi_Connect = false;
	public static volatile boolean isSocet_Connect = false;
	public static Context CurRunContext;
	public static int mode;
	// 控制器的TCP端口
	public static int PORT = 5000;
	// 按键声音
	static boolean sound = true;

	public static boolean GetSound() {
		return sound;
	}
}

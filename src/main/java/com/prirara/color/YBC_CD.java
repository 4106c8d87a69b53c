/*
 * Runs a color-picker screen with a color disk, a brightness bar, three vertical RGB sliders, an
 * on/off switch and a mode checkbox. onCreate picks a layout from StaticClass.modechoose, then
 * findID sizes the disk from the screen width, builds the bitmap and popups, and wires every
 * listener. Each input sets StaticClass.Key_Num to a code, and when both the Wi-Fi and socket
 * flags are set it posts message 103 with the current red, green and blue to the handler taken
 * from SendMSGThread. State shared with other screens lives in StaticClass statics (switch_bool,
 * bar_No, Key_Num, mode), and the menu methods persist a chosen mode and move to another activity.
 */
package com.prirara.color;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.app.magiccolor.R;
import com.prirara.news.VerticalSeekBar;
import com.prirara.staciClass.StaticClass;
import com.prirara.thread.SendMSGThread;
import com.prirara.wifi.ConnectionChangRecviver;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * One activity for all models; behaviour that differs per model is chosen by comparing
 * StaticClass.modechoose against 1 to 4.
 */
public class YBC_CD extends Activity {

	RelativeLayout out;
	private View seekbarView = null;
	ArrayList<HashMap<String, String>> data1;
	SoundPool spool;
	int hit;
	// play返回的流id, stop用它
	int stream;
	private PopupWindow popupWindow = null;
	private PopupWindow seekbarWindow = null;
	private View popupView = null;
	private View mView = null;
	/**
	 * Scaled disk image that touch coordinates are sampled from; built once in setPopupWindows.
	 */
	private Bitmap resBitmap = null;
	private SharedPreferences YBV_preferences;
	/**
	 * Last clamped touch point inside the disk, read by the touch listener and by
	 * showCurPointColor to place the marker popup.
	 */
	int x = 0;
	int y = 0;
	int radius = 0;
	/**
	 * Seeded from StaticClass when the activity is constructed, then overwritten by disk touches
	 * and slider moves; sendMsg sends whatever these hold.
	 */
	int red = StaticClass.red;
	int green = StaticClass.green;
	int blue = StaticClass.blue;
	private ShapeDrawable drawable = null;
	public Bundle data = new Bundle();
	public Handler mThreadHandle = new Handler();

	// 监听Wifi状态
	private ConnectionChangRecviver YBV_WifListener;
	int colorDiskWidth = 0;
	int colorDiskHeight = 0;
	/**
	 * Edge length of the square disk in pixels, 80 percent of the screen width, so a 1080 wide
	 * screen gives 864.
	 */
	int diskSize;
	int P_width;
	int P_height;
	/**
	 * Screen offset of the disk's top-left corner, added to touch coordinates so the marker popup
	 * sits over the finger.
	 */
	int p_off_width;
	int p_off_height;
	CheckBox Model;
	TextView TextV_red, TextV_green, TextV_blue, brightness, Bar_No;
	ImageView ImageV_KaiGuan, tg1;
	// 定义SeekBar对象
	SeekBar bar;
	RelativeLayout color;

	TextView name;
	TextView Ybi;
	TextView S1111, S2222, S3333, S4444;
	int pixel;
	LinearLayout seetbar_linearLayout;

	VerticalSeekBar sb_red, sb_green, sb_blue;

	ImageView cd1, ct2;
	LinearLayout tu;
	HorizontalScrollView horizontalview;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Log.i("YBC_CD", "onCreate");
		// Replaces the placeholder handler before any listener can call sendMsg, so every message
		// reaches the sender thread's handler.
		mThreadHandle = SendMSGThread.mThreadHandle;
		// Modes 1, 3 and 4 share one layout, and mode 2 adds the gallery. Any other value sets no
		// layout here, yet findID still looks up views.
		if (StaticClass.modechoose == 1) {
			// WIFI100
			setContentView(R.layout.my_runcd);
		} else if (StaticClass.modechoose == 4 || StaticClass.modechoose == 3) {
			// WIFI103, WIFI300
			setContentView(R.layout.my_runcd);
		} else if (StaticClass.modechoose == 2) {
			// WIFI200
			setContentView(R.layout.my_rungallery);
			YBC_MutiGallery ybV_muti = new YBC_MutiGallery(this);
			ybV_muti.SetView();
			Ybi = findViewById(R.id.YBI_TGallery_textview);
			S1111 = findViewById(R.id.s1111);
			S2222 = findViewById(R.id.s2222);
			S3333 = findViewById(R.id.s3333);
			S4444 = findViewById(R.id.s4444);
			ybV_muti.setYchange(new YBC_MutiGallery.YBC_change() {

				@Override
				public void YBC_changeL(int op,
						HashMap<Integer, String> hashMap, int[] keys) {

					// Shows the entry keyed keys[op] with its two neighbors on each side. Keys
					// missing from the map yield null.
					Ybi.setText(hashMap.get(keys[op]));
					S1111.setText(hashMap.get(keys[op] - 2));
					S2222.setText(hashMap.get(keys[op] - 1));
					S3333.setText(hashMap.get(keys[op] + 1));
					S4444.setText(hashMap.get(keys[op] + 2));

					// Gallery position op 0 sends StaticClass.ALL, ops 1 to 16 send their own
					// number as the message code, and any other op sends nothing.
					if (op == 0) {
						sendMsg(StaticClass.ALL);
						Log.e("数据", "q1");
					} else if (op == 1) {
						sendMsg(1);
					} else if (op == 2) {
						sendMsg(2);
					} else if (op == 3) {
						sendMsg(3);
					} else if (op == 4) {
						sendMsg(4);
					} else if (op == 5) {
						sendMsg(5);
					} else if (op == 6) {
						sendMsg(6);
					} else if (op == 7) {
						sendMsg(7);
					} else if (op == 8) {
						sendMsg(8);
					} else if (op == 9) {
						sendMsg(9);
					} else if (op == 10) {
						sendMsg(10);
					} else if (op == 11) {
						sendMsg(11);
					} else if (op == 12) {
						sendMsg(12);
					} else if (op == 13) {
						sendMsg(13);
					} else if (op == 14) {
						sendMsg(14);
					} else if (op == 15) {
						sendMsg(15);
					} else if (op == 16) {
						sendMsg(16);
						Log.e("16", "16");
					}
				}
			});
		}
		// Same preferences file the menu methods write the per-model mode into.
		YBV_preferences = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);

		// 定位控件
		findID();
		// Registered on every onCreate; the receiver reacts to connectivity broadcasts for as long
		// as it stays registered.
		WifiListener();
	}

	/**
	 * Builds two popups once: a 40 by 40 untouchable marker that follows the finger on the disk,
	 * and a window showing the brightness value while the bar is dragged. It must run after
	 * diskSize is set, because getBitmap scales by diskSize and would get a zero scale otherwise.
	 */
	private void setPopupWindows() {
		Log.i("YBC_CD", "setPopupWindows");
		LayoutInflater layoutInflater = this.getLayoutInflater();
		// mView用作弹出窗口的锚点视图
		mView = layoutInflater.inflate(R.layout.my_runcd, null);
		// 获取到的bitmap存储到resBitmap中
		resBitmap = getBitmap();

		popupView = layoutInflater.inflate(R.layout.popupwindows_shape, null);
		popupWindow = new PopupWindow(popupView, 40, 40);
		popupWindow.setAnimationStyle(android.R.style.Animation_Toast);
		popupWindow.setTouchable(false);
		// 这里创建seekbarWindow自定义提示信息
		seekbarView = layoutInflater.inflate(R.layout.seekbar_window, null);
		Bar_No = seekbarView.findViewById(R.id.bartv);
		seekbarWindow = new PopupWindow(seekbarView);
		seekbarWindow.setAnimationStyle(android.R.style.Animation_Toast);

	}

	public Bitmap getBitmap() {
		// 获取PictureView背景的图片Bitmap
		InputStream in = getResources().openRawResource(R.drawable.cai);
		// Decodes the full-size resource first; only the scaled copy returned below is kept.
		Bitmap srcBitmap = BitmapFactory.decodeStream(in);
		try {
			in.close();
		} catch (IOException e) {
			Log.e("YBC_CD", "close cai", e);
		}
		// 获得图片的宽高
		int bmpWidth = srcBitmap.getWidth();
		int bmpHeight = srcBitmap.getHeight();
		// Scales both axes by the width ratio, so the bitmap ends up exactly diskSize wide and touch
		// x maps 1:1 to a pixel column. A 500 px source with diskSize 864 scales by 1.728.
		float scaleWidth = (float) diskSize / bmpWidth;
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleWidth);
		// 得到新的图片
		return Bitmap.createBitmap(srcBitmap, 0, 0, bmpWidth,
				bmpHeight, matrix, true);
	}

	/**
	 * Records the disk's measured size on the first global layout only; the isFirst flag makes
	 * later layout passes no-ops while the listener stays attached.
	 */
	private void getComponentWidthAndHeight() {
		color.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			boolean isFirst = true;

			@Override
			public void onGlobalLayout() {
				if (isFirst) {
					isFirst = false;
					colorDiskWidth = color.getMeasuredWidth();
					colorDiskHeight = color.getMeasuredHeight();
				}
			}
		});
	}

	/**
	 * Order matters here: views must be found before setRightColor uses Model, color and bar, and
	 * diskSize must be computed before setPopupWindows builds the scaled bitmap.
	 */
	private void findID() {

		Log.i("YBC_CD", "findID");
		// 获取当前的宽度
		P_width = getWindowManager().getDefaultDisplay().getWidth();
		// 获取当前的高度
		P_height = getWindowManager().getDefaultDisplay().getHeight();
		System.out.println("当前的宽度为：" + P_width + " " + "高度为" + P_height);
		TextV_red = findViewById(R.id.red);
		TextV_red.setText(red + "");
		TextV_green = findViewById(R.id.green);
		TextV_green.setText(green + "");
		TextV_blue = findViewById(R.id.blue);
		TextV_blue.setText(blue + "");
		brightness = findViewById(R.id.brightnes);
		ImageV_KaiGuan = findViewById(R.id.kaiguan);
		tg1 = findViewById(R.id.tg1);

		// 得到 Model的CheckBox
		Model = findViewById(R.id.model);
		// 得到SeekBar
		bar = findViewById(R.id.seekbar);
		// Restores the brightness last chosen on any screen, since bar_No is a static shared
		// across activities.
		bar.setProgress(StaticClass.bar_No);
		brightness.setText(StaticClass.bar_No + "");
		seetbar_linearLayout = findViewById(R.id.seetbar_linearLayout);

		tu = findViewById(R.id.tu);

		// RGB三个竖向滑条
		sb_red = findViewById(R.id.homochromy_sb);
		sb_green = findViewById(R.id.homochromy_sb1);
		sb_blue = findViewById(R.id.homochromy_sb2);
		sb_red.setOnSeekBarChangeListener(sbver_red);
		sb_green.setOnSeekBarChangeListener(sbver_green);
		sb_blue.setOnSeekBarChangeListener(sbver_blue);
		cd1 = findViewById(R.id.cd1);
		diskSize = P_width * 8 / 10;
		RelativeLayout.LayoutParams sp_params = new RelativeLayout.LayoutParams(diskSize, diskSize);
		// 根据手机屏幕大小设置色盘大小
		color = findViewById(R.id.color);
		// Forces the disk view to a diskSize square, matching the width of the scaled bitmap so
		// touch coordinates index it directly.
		color.setLayoutParams(sp_params);
		getComponentWidthAndHeight();

		out = findViewById(R.id.colorlayout);

		// 根据风格取得绘制色盘的偏移量
		p_off_width = P_width / 10;
		if (StaticClass.modechoose == 1) {
			// Centers the disk in the band between 1/5 and 4/5 of the screen height. For 1920 high
			// with diskSize 864: 384 + (1152 - 864) / 2 = 528. Integer division truncates each term.
			p_off_height = P_height / 5
					+ (P_height / 5 * 3 - diskSize) / 2;
		} else {
			// For layouts other than mode 1, the band starts at 1/10 + 9/50 of the height and is
			// 27/50 high. For 1920 with diskSize 864: 192 + 345 + (1036 - 864) / 2 = 623.
			p_off_height = P_height / 10 + P_height * 9 / 50
					+ (P_height * 27 / 50 - diskSize) / 2;
		}

		Log.i("px,py,x,y", P_width + " " + P_height + " " + p_off_width + " "
				+ p_off_height);

		// Its paint color tracks the switch state in setRightColor and the sliders' stop
		// callbacks.
		drawable = new ShapeDrawable(new OvalShape());
		// 创建弹出窗口
		setPopupWindows();
		// 利用当前的窗口数据对色盘的开关风格进行控制
		setRightColor(1);
		// 加载声音
		spool = new SoundPool(1, AudioManager.STREAM_MUSIC, 100);
		hit = spool.load(this, R.raw.boom, 0);

		// 根据模式设置标题
		name = findViewById(R.id.name);
		if (StaticClass.modechoose == 1) {
			name.setText("WF100");
		} else if (StaticClass.modechoose == 2) {
			name.setText("WF200");
		} else if (StaticClass.modechoose == 3) {
			name.setText("WF300");
		} else if (StaticClass.modechoose == 4) {
			name.setText("WF103");
		}
		// Switches to the picture panel (tu) and hides the RGB slider panel; tg1 below does the
		// reverse, and both close the marker popup.
		cd1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				seetbar_linearLayout.setVisibility(View.GONE);
				tu.setVisibility(View.VISIBLE);
				popupWindow.dismiss();
			}
		});
		tg1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				seetbar_linearLayout.setVisibility(View.VISIBLE);
				tu.setVisibility(View.GONE);
				popupWindow.dismiss();
			}
		});
		// 开关图片的监听
		ImageV_KaiGuan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Toggles the shared switch, then Key_Num reports the new state: 2 when now on, 1
				// when now off.
				setRightColor(0);
				Log.i("YBC_CD.java", "开关值=" + StaticClass.switch_bool);
				if (StaticClass.switch_bool) {
					StaticClass.Key_Num = 2;
				} else {
					StaticClass.Key_Num = 1;
				}
				if (StaticClass.GetSound()) {
					spool.play(hit, 0.3f, 0.3f, 0, 0, 1);
				}
				// Sends only when both Wi-Fi and socket flags are true; with Wi-Fi but no socket
				// nothing is sent and no toast appears.
				if (StaticClass.isWifi_Connect) {

					// 是不是已经连接上一个设备了
					if (StaticClass.isSocet_Connect) {
						sendMsg(103);
					}
				} else {
					Toast toast = Toast.makeText(getApplication(), "No WiFI",
							100);
					toast.setGravity(Gravity.TOP, 0, 0);
					toast.show();
				}

			}
		});

		// Mode的得到
		Model.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// In Model Choose models
				StaticClass.Key_Num = 3;
				Log.i("YBC_CD.java", "Mode");
				if (StaticClass.GetSound()) {
					spool.play(hit, 0.3f, 0.3f, 0, 0, 1);
				}
				// 判断当前是否已经存在WIFI连接
				if (StaticClass.isWifi_Connect) {
					// 是不是已经连接上一个设备了
					if (StaticClass.isSocet_Connect) {
						sendMsg(103);
					}
				} else {
					Toast toast = Toast.makeText(getApplication(), "No WiFi",
							100);
					toast.setGravity(Gravity.TOP, 0, 0);
					toast.show();
				}

			}
		});
		// 设定PictureView显示半径
		// 0.98 keeps the pickable circle just inside the disk edge. With diskSize 864: 864 * 0.98 /
		// 2 = 423.36, truncated to 423.
		radius = (int) (diskSize * 0.98 / 2);
		// Clamp limits for touch coordinates; this assumes the scaled bitmap is at least diskSize
		// high, which holds when the source image is square, since getPixel needs y below the
		// bitmap height.
		final int maxwidth = diskSize;
		final int maxheight = diskSize;
		Log.i("ResBitmapWidHight", "" + maxwidth + " " + maxheight);

		// new一个色盘监听器
		color.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Down and move pick a color, up stops the sound, and every action that does not
				// return early falls through to Key_Num 5 and a send, so lifting the finger
				// resends the last color.
				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:

					x = (int) event.getX();
					y = (int) event.getY();
					if (x >= maxwidth) {
						x = maxwidth - 1;
					}
					if (x < 0) {
						x = 0;
					}
					if (y < 0) {
						y = 0;
					}
					if (y >= maxheight) {
						y = maxheight - 1;
					}
					// Disk center, for example 431 for an 864 wide view; with radius 423 a touch
					// at (10, 10) gives 421 squared plus 421 squared, 354482, which exceeds 423
					// squared, 178929, so it is rejected.
					int cirX = color.getWidth() / 2 - 1;
					int cirY = color.getHeight() / 2 - 1;
					// 触点在色盘圆外时不取色也不发送
					if (((x - cirX) * (x - cirX)) + ((y - cirY) * (y - cirY))
							- radius * radius >= 0) {
						mView.invalidate();
						// Returning here also skips the Key_Num update and the send below, so
						// touches outside the circle never reach the device.
						return true;
					}

					// getPixel()返回当前的位图像素颜色
					pixel = resBitmap.getPixel(x, y);
					red = Color.red(pixel);
					green = Color.green(pixel);
					blue = Color.blue(pixel);
					// 将颜色值进行显示
					TextV_red.setText(red + "");
					TextV_green.setText(green + "");
					TextV_blue.setText(blue + "");
					// The first touch shows the marker; later ones only move it, shifted 20 left
					// and 35 up so it sits above the finger.
					if (!popupWindow.isShowing()) {
						showCurPointColor.run();
					}

					Log.i("YBC_CD.java", "Mode " + radius + " x" + x + " y" + y);
					popupWindow.update(x + p_off_width - 20, y + p_off_height
							- 35, -1, -1);
					// Sound starts only on touch down; its stream id is kept so ACTION_UP can stop
					// it.
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						// play the sound here
						if (StaticClass.GetSound()) {
							stream = spool.play(hit, 0.3f, 0.3f, 0, 0, 1);
						}
					}
					break;

				case MotionEvent.ACTION_UP:
					spool.stop(stream);
					break;
				}
				StaticClass.Key_Num = 5;

				if (StaticClass.isWifi_Connect) {
					// 是不是已经连接上一个设备了
					if (StaticClass.isSocet_Connect) {
						sendMsg(103);
					}
				} else {
					Toast toast = Toast.makeText(getApplication(), "No WiFi",
							100);
					toast.setGravity(Gravity.TOP, 0, 0);
					toast.show();
				}
				return true;
			}
		});

		// 为SeekBar部件绑定监听器
		bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			// 停止拖动滚动条
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				seekbarWindow.dismiss();
			}

			// 开始拖动滚动条
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				if (!seekbarWindow.isShowing()) {
					showNo.run();
				}
			}

			// 滚动条的滚动的时候
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// User drags are clamped to at least 1 and stored in the shared bar_No;
				// programmatic changes still send but keep bar_No as it is.
				if (fromUser) {
					if (progress < 1) {
						progress = 1;
					}
					StaticClass.bar_No = progress;
					Bar_No.setText(progress + "");
					brightness.setText(progress + "");
					mView.invalidate();
				}
				// Key_Num 4 marks a brightness change; the value itself travels in
				// StaticClass.bar_No, not in the message Bundle.
				StaticClass.Key_Num = 4;
				if (StaticClass.isWifi_Connect) {
					// 是不是已经连接上一个设备了
					if (StaticClass.isSocet_Connect) {
						sendMsg(103);
					}
				} else {
					Toast toast = Toast.makeText(getApplication(), "No WiFi",
							100);
					toast.setGravity(Gravity.TOP, 0, 0);
					toast.show();
				}
			}
		});
	}

	/**
	 * Resyncs the switch image and enabled views on each return, since another activity may have
	 * changed the static switch_bool.
	 */
	@Override
	protected void onResume() {
		// 设置当前的运行环境
		StaticClass.CurRunContext = this;
		// 设置当前的按钮的颜色
		setRightColor(1);
		super.onResume();
	}

	@Override
	protected void onStop() {
		Log.i("YBC_CD.java", "WifiListener" + YBV_WifListener);
		super.onStop();
		// Closes the marker popup so it does not linger after the activity leaves the screen.
		popupWindow.dismiss();
	}

	@Override
	protected void onDestroy() {
		// After release the SoundPool cannot play, so no sound call may run past this point.
		spool.release();
		super.onDestroy();
	}

	/**
	 * State 0 flips switch_bool, painting black when turning off and the current RGB when turning
	 * on. State 1 only reapplies the current state, painting white when on and black when off. Any
	 * other value changes nothing but the enabled flags set below.
	 */
	private void setRightColor(int state) {
		Log.i("YBC_CD", "setRightColor = " + state);
		switch (state) {
		case 0:
			if (StaticClass.switch_bool) {
				// 打开的状态就设置成关闭的状态
				StaticClass.switch_bool = false;
				drawable.getPaint().setARGB(-1, 0, 0, 0);
				ImageV_KaiGuan.setImageResource(R.drawable.off1);
			} else {
				drawable.getPaint().setARGB(-1, red, green, blue);
				ImageV_KaiGuan.setImageResource(R.drawable.on1);
				StaticClass.switch_bool = true;
			}
			break;

		case 1:
			if (!StaticClass.switch_bool) {
				StaticClass.switch_bool = false;
				drawable.getPaint().setARGB(-1, 0, 0, 0);
				ImageV_KaiGuan.setImageResource(R.drawable.off1);
			} else {

				drawable.getPaint().setARGB(-1, 255, 255, 255);
				ImageV_KaiGuan.setImageResource(R.drawable.on1);
				StaticClass.switch_bool = true;
			}
			break;
		default:
			break;
		}
		// 根据开关状态设置各个控件是否可用
		Model.setEnabled(StaticClass.switch_bool);
		Model.setClickable(StaticClass.switch_bool);
		color.setEnabled(StaticClass.switch_bool);
		bar.setEnabled(StaticClass.switch_bool);
	}

	Runnable showNo = new Runnable() {

		@Override
		public void run() {
			// Run directly from the bar listener rather than posted, so the window shows at once,
			// centered on screen.
			seekbarWindow.showAtLocation(mView, Gravity.CENTER, -1, -1);
		}
	};
	Runnable showCurPointColor = new Runnable() {

		@Override
		public void run() {
			// Initial placement at the raw touch point plus the disk offsets; the touch listener
			// then moves it by update.
			popupWindow.showAtLocation(mView, Gravity.NO_GRAVITY, x + p_off_width,
					y + p_off_height);
		}
	};
	/**
	 * Each RGB slider writes its progress into its channel, sets Key_Num 5 and sends 103 with all
	 * three channels; only on release is the drawable repainted with the new color.
	 */
	SeekBar.OnSeekBarChangeListener sbver_red = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			drawable.getPaint().setARGB(-1, red, green, blue);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			StaticClass.Key_Num = 5;
			red = progress;
			// change color
			TextV_red.setText(red + "");
			if (StaticClass.isWifi_Connect) {

				// 是不是已经连接上一个设备了
				if (StaticClass.isSocet_Connect) {
					sendMsg(103);
				}
			} else {
				Toast toast = Toast
						.makeText(getApplication(), "No WiFi", 100);
				toast.setGravity(Gravity.TOP, 0, 0);
				toast.show();
			}

		}
	};
	/**
	 * Same flow as the red slider, for the green channel.
	 */
	SeekBar.OnSeekBarChangeListener sbver_green = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			drawable.getPaint().setARGB(-1, red, green, blue);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			StaticClass.Key_Num = 5;
			green = progress;

			// change color
			TextV_green.setText(green + "");
			if (StaticClass.isWifi_Connect) {

				// 是不是已经连接上一个设备了
				if (StaticClass.isSocet_Connect) {
					sendMsg(103);
				}
			} else {
				Toast toast = Toast
						.makeText(getApplication(), "No WiFi", 100);
				toast.setGravity(Gravity.TOP, 0, 0);
				toast.show();
			}

		}
	};
	/**
	 * Same flow as the red slider, for the blue channel.
	 */
	SeekBar.OnSeekBarChangeListener sbver_blue = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			drawable.getPaint().setARGB(-1, red, green, blue);

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			StaticClass.Key_Num = 5;
			blue = progress;
			// change color
			TextV_blue.setText(blue + "");
			if (StaticClass.isWifi_Connect) {

				// 是不是已经连接上一个设备了
				if (StaticClass.isSocet_Connect) {
					sendMsg(103);
				}
			} else {
				Toast toast = Toast
						.makeText(getApplication(), "No WiFi", 100);
				toast.setGravity(Gravity.TOP, 0, 0);
				toast.show();
			}

		}
	};

	/**
	 * Every message carries the current red, green and blue in a new data Bundle of its own, so a
	 * queued message keeps the colour it was sent with.
	 */
	public void sendMsg(int what) {
		Message msg = new Message();
		msg.what = what;
		// The public data field is replaced each call, so afterwards it holds the Bundle from the
		// latest message.
		data = new Bundle();
		// 将数据添加到bundle中
		data.putInt("red", red);
		data.putInt("green", green);
		data.putInt("blue", blue);
		msg.setData(data);
		mThreadHandle.sendMessage(msg);

	}

	/*
	 * Wifi状态的监听
	 */
	public void WifiListener() {

		Log.i("YBC_CD.java", "WifiListener");
		IntentFilter filter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		// 注册广播
		YBV_WifListener = new ConnectionChangRecviver();
		// Listens for the connectivity-change broadcast, which is the only action the filter
		// matches.
		registerReceiver(YBV_WifListener, filter);
	}

	public void menu_cdm(View v) {

	}

	/**
	 * For models 1, 2 and 4 this saves mode 2 under that model's key and opens YBC_CT; for any
	 * other modechoose it saves nothing and starts nothing, yet still finishes.
	 */
	public void menu_ctm(View v) {
		if (StaticClass.modechoose == 1) {
			SharedPreferences.Editor editor = YBV_preferences.edit();
			StaticClass.mode = 2;
			editor.putInt("WF100_Mode", StaticClass.mode);
			// commit writes synchronously, so the saved mode is on disk before the next activity
			// starts.
			editor.commit();
			Intent intentRun = new Intent();
			intentRun.setClass(this, YBC_CT.class);
			startActivity(intentRun);
		} else if (StaticClass.modechoose == 2) {
			SharedPreferences.Editor editor2 = YBV_preferences.edit();
			StaticClass.mode = 2;
			editor2.putInt("WF200_Mode", StaticClass.mode);
			editor2.commit();
			Intent intentRun2 = new Intent();
			intentRun2.setClass(this, YBC_CT.class);
			startActivity(intentRun2);
		} else if (StaticClass.modechoose == 4) {
			SharedPreferences.Editor editor2 = YBV_preferences.edit();
			StaticClass.mode = 2;
			editor2.putInt("WF103_Mode", StaticClass.mode);
			editor2.commit();
			Intent intentRun2 = new Intent();
			intentRun2.setClass(this, YBC_CT.class);
			startActivity(intentRun2);
		}
		// Runs in every branch, so this screen closes whether or not a new activity was started.
		finish();
	}

	/**
	 * Same flow as menu_ctm, but stores mode 3 and opens YBC_Dim for models 1, 2 and 4.
	 */
	public void menu_dim(View v) {
		if (StaticClass.modechoose == 1) {
			SharedPreferences.Editor editor = YBV_preferences.edit();
			StaticClass.mode = 3;
			editor.putInt("WF100_Mode", StaticClass.mode);
			editor.commit();
			Intent intentRun = new Intent();
			intentRun.setClass(this, YBC_Dim.class);
			startActivity(intentRun);
		} else if (StaticClass.modechoose == 2) {
			SharedPreferences.Editor editor2 = YBV_preferences.edit();
			StaticClass.mode = 3;
			editor2.putInt("WF200_Mode", StaticClass.mode);
			editor2.commit();
			Intent intentRun2 = new Intent();
			intentRun2.setClass(this, YBC_Dim.class);
			startActivity(intentRun2);
		} else if (StaticClass.modechoose == 4) {
			SharedPreferences.Editor editor2 = YBV_preferences.edit();
			StaticClass.mode = 3;
			editor2.putInt("WF103_Mode", StaticClass.mode);
			editor2.commit();
			Intent intentRun2 = new Intent();
			intentRun2.setClass(this, YBC_Dim.class);
			startActivity(intentRun2);
		}
		finish();
	}

	/**
	 * Opens the setup screen and closes this one, whatever the model.
	 */
	public void menu_setup(View v) {
		Intent intent = new Intent();
		intent.setClass(this, YBC_Setup.class);

		startActivity(intent);
		finish();
	}
}

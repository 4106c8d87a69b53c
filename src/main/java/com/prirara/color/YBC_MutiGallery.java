package com.prirara.color;

import android.app.Activity;
import android.view.View;

import com.app.magiccolor.R;

import java.util.HashMap;

/**
 * The WF200 zone picker: entry 0 is all zones ("ALL"), entries 1..16 the zones. A tap on a
 * neighbour label moves the selection by its distance and tells the listener.
 */
public class YBC_MutiGallery {

	public interface YBC_change {
		void YBC_changeL(int op, HashMap<Integer, String> hashMap, int[] keys);
	}

	private static final int COUNT = 17;
	private Activity activity;
	private YBC_change ychange;
	private int op = 0;
	// keys: 第op项对应hashMap的键; hashMap: 键对应的标签
	private int[] keys = new int[COUNT];
	private HashMap<Integer, String> hashMap = new HashMap<Integer, String>();

	public YBC_MutiGallery(Activity activity) {
		this.activity = activity;
		for (int i = 0; i < COUNT; i++) {
			keys[i] = i;
			hashMap.put(i, i == 0 ? "ALL" : i + "");
		}
	}

	// s1111, s2222, s3333, s4444 move the selection by -2, -1, +1, +2
	public void SetView() {
		int[] ids = { R.id.s1111, R.id.s2222, R.id.s3333, R.id.s4444 };
		int[] steps = { -2, -1, 1, 2 };
		for (int i = 0; i < ids.length; i++) {
			final int step = steps[i];
			activity.findViewById(ids[i]).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					op = Math.max(0, Math.min(COUNT - 1, op + step));
					if (ychange != null) {
						ychange.YBC_changeL(op, hashMap, keys);
					}
				}
			});
		}
	}

	public void setYchange(YBC_change ychange) {
		this.ychange = ychange;
	}
}

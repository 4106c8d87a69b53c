package com.prirara.color;

import android.app.Activity;

/** The screen that menu_ctm opens; not part of this code. */
public class YBC_CT extends Activity {
}

package com.prirara.color;

import android.app.Activity;

/** The screen that menu_setup opens; not part of this code. */
public class YBC_Setup extends Activity {
}

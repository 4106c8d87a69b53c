package com.prirara.color;

import android.app.Activity;

/** The screen that menu_dim opens; not part of this code. */
public class YBC_Dim extends Activity {
}

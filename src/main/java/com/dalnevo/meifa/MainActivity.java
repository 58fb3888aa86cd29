/*
 * Shows the ui_main_yh layout and keeps itself in the shared Utils.allactivity list from onCreate
 * until onDestroy, so the list holds it only while it is alive.
 */
package com.dalnevo.meifa;

import android.app.Activity;
import android.os.Bundle;

import com.dalnevo.util.Utils;

public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_main_yh);
		Utils.allactivity.add(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Utils.allactivity.remove(this);
	}
}

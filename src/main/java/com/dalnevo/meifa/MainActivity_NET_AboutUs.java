/*
 * Shows a static about screen with no title bar, which must be requested before setContentView; it
 * joins Utils.allactivity on create, leaves it on destroy, and its onClick does nothing.
 */
package com.dalnevo.meifa;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.dalnevo.util.Utils;

public class MainActivity_NET_AboutUs extends Activity implements View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ui_main_aboutus);
		Utils.allactivity.add(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Utils.allactivity.remove(this);
	}

	@Override
	public void onClick(View v) {
		
	}

}

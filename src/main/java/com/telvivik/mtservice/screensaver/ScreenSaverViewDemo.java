/*
 * Screen saver view that inflates the demo layout anew on each getView call and keeps the empty
 * show and cleanup.
 */
package com.telvivik.mtservice.screensaver;

import android.content.Context;
import android.view.View;

import com.telvivik.mtservice.R;

public class ScreenSaverViewDemo extends ScreenSaverViewBase{

	public ScreenSaverViewDemo(Context context) {
		super(context);
	}

	@Override
	public View getView() {
		return View.inflate(mContext, R.layout.screen_saver_demo_layout, null);
	}

}

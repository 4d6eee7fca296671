/*
 * Test screen with one button that starts AndroidService; destroying the activity stops that same
 * service again.
 */
package com.telvivik.mtservice.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.telvivik.mtservice.AndroidService;
import com.telvivik.mtservice.R;

public class TestActivity extends Activity {

	public static final String TAG = "TestActivity";
	
	private Button mButtonStartService = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		mButtonStartService = (Button) findViewById(R.id.startServiceButton);
		mButtonStartService.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i(TAG, "Start Button clicked! starting service...");
				
				Intent intent = new Intent(TestActivity.this, AndroidService.class);
				startService(intent);
			}
			
		});
		
	}

	@Override
	public void onDestroy() {
		Intent i = new Intent(this, AndroidService.class);
		stopService(i);
		super.onDestroy();
	}
	
	
}

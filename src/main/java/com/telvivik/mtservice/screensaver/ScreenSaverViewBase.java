/*
 * Base for screen saver views: subclasses supply the view through getView, while show and cleanup
 * are empty hooks.
 */
package com.telvivik.mtservice.screensaver;

import android.content.Context;
import android.view.View;

public abstract class ScreenSaverViewBase {
	
	protected Context mContext;
	
	public ScreenSaverViewBase(Context context){
		mContext = context;
	}
	
	public abstract View getView();
	
	public void show(){
		
	}
	
	public void cleanup(){
		
	}
}

/*
 * Shows and removes a full-screen screen-saver view as a system overlay window. One shared
 * instance asks the loader for the current screen saver, attaches its view through the window
 * manager, then starts it. Dismissing cleans the screen saver up before detaching its view. The
 * external setting is handed to the loader, so the next show() uses it.
 */
package com.telvivik.mtservice.screensaver;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

public class ScreenSaverViewManager {

	private Context mContext;
	private WindowManager mWM;
	private boolean mShow;
	private View mView;
	private ScreenSaverLoader mScreenSaverLoader;
	private ScreenSaverViewBase mViewBase;
	private String mExternalScreenSaver;
	/**
	 * Single instance returned by getInstance. It is created on the first call, and the context
	 * passed on any later call is ignored.
	 */
	private static ScreenSaverViewManager sInstance;
	
	public static ScreenSaverViewManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new ScreenSaverViewManager(context);
		}
		
		return sInstance;
	}
	
	private ScreenSaverViewManager(Context context) {
		mContext = context;
		mWM = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		mScreenSaverLoader = ScreenSaverLoader.getInstance(context);
	}
	
	/**
	 * A view that is still attached is detached first, so a repeated call does not stack two
	 * overlays. If the loader returns null, nothing is added and isShown stays false.
	 */
	public void show() {
		if (mShow && mView != null) {
			mWM.removeView(mView);
			mView = null;
			mShow = false;
		}
		
		mViewBase = getScreenSaver();
		if (mViewBase != null) {
			mView = mViewBase.getView();
			
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
            lp.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
            mWM.addView(mView, lp);

            mViewBase.show();
			
			mShow = true;
		}
	}
	
	public void dismiss() {
		if (mViewBase != null) {
			mViewBase.cleanup();
		}
		if (mView != null) {
			mWM.removeView(mView);
		}
		mView = null;
		mShow = false;
	}
	
	public boolean isShown() {
		return mShow;
	}

	public void setExternalScreenSaver(String external) {
		mExternalScreenSaver = external;
		mScreenSaverLoader.setExternal(external);
	}
	
	private ScreenSaverViewBase getScreenSaver() {
		ScreenSaverViewBase viewBase = mScreenSaverLoader.loadScreenSaver();
		Log.i("ScreenSaverManager", "getScreenSaver viewBase = " + viewBase);

		return viewBase;
	}
}

package com.telvivik.mtservice.screensaver;

import android.content.Context;
import android.util.Log;
import android.view.View;

/**
 * Runs a screen saver from another package. Its class is built with that package's context and
 * is called by name: getView(), show() and cleanup(), as ScreenSaverViewBase declares them.
 */
public class ScreenSaverViewPolicy extends ScreenSaverViewBase {

	private Object mImpl;

	public ScreenSaverViewPolicy(Context context) {
		super(context);
	}

	/**
	 * Creates the screen saver through its (Context) constructor. On failure the policy stays
	 * empty: getView returns null and show and cleanup do nothing.
	 */
	public void setClass(Class<?> clazz) {
		try {
			mImpl = clazz.getConstructor(Context.class).newInstance(mContext);
		} catch (Exception e) {
			Log.e(ScreenSaverManager.TAG, "setClass " + clazz + " failed: " + e);
		}
	}

	@Override
	public View getView() {
		return (View) invoke("getView");
	}

	@Override
	public void show() {
		invoke("show");
	}

	@Override
	public void cleanup() {
		invoke("cleanup");
	}

	private Object invoke(String method) {
		if (mImpl == null) {
			return null;
		}
		try {
			return mImpl.getClass().getMethod(method).invoke(mImpl);
		} catch (Exception e) {
			Log.e(ScreenSaverManager.TAG, method + " failed: " + e);
			return null;
		}
	}
}

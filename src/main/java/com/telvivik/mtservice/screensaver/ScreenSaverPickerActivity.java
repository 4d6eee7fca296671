/*
 * Lets the user pick an installed app whose sharedUserId equals SCREEN_SAVER_UID and returns its
 * APK path. onCreate collects the matching packages into mPackages, wraps that same list in an
 * adapter and shows a dialog; a tap returns RESULT_OK with the path under
 * EXTRA_SCREEN_SAVER_SOURCE, and cancelling returns RESULT_CANCELED. The dialog is dismissed on
 * pause and shown again on resume.
 */
package com.telvivik.mtservice.screensaver;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivik.mtservice.R;

import java.util.ArrayList;
import java.util.List;

public class ScreenSaverPickerActivity extends Activity implements
        DialogInterface.OnCancelListener {

	private PackageManager mPM;
	private ResolveAdapter mAdapter;
	private AlertDialog mDialog;
	private List<ResolveInfo> mPackages = new ArrayList<ResolveInfo>();

	public static final String SCREEN_SAVER_UID = "com.telvivik.external.screensaver";
	public static final String EXTRA_SCREEN_SAVER_SOURCE = "com.telvivik.external.screensaver.APK_SOURCE";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPM = getApplicationContext().getPackageManager();
		resolvePackages();
		mAdapter = new ResolveAdapter(mPackages);

		AlertDialog.Builder builder = new AlertDialog.Builder(this,
				AlertDialog.THEME_HOLO_DARK);
		builder.setAdapter(mAdapter, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// which is a position in the adapter, which wraps this same list, so the indices
				// match.
				ResolveInfo ri = (ResolveInfo) mPackages.get(which);
				Intent result = new Intent();
				// sourceDir is the path of the chosen app's APK.
				result.putExtra(EXTRA_SCREEN_SAVER_SOURCE, ri.ai.sourceDir);
				setResult(RESULT_OK, result);
				finish();
			}
		});

		builder.setTitle(R.string.screen_saver_app_selection);
		builder.setOnCancelListener(this);
		mDialog = builder.create();
		mDialog.show();
	}

	public void onCancel(DialogInterface dialog) {
		setResult(RESULT_CANCELED);
		finish();
	}

	protected void onResume() {
		super.onResume();
		// Shows again the dialog that onPause dismissed.
		if (!mDialog.isShowing()) {
			mDialog.show();
		}
	}

	protected void onPause() {
		super.onPause();

		if (mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Checks the shared user id of every installed app; a package that cannot be found is logged
	 * and skipped, and an empty result leaves the dialog with no entries.
	 */
	private void resolvePackages() {
		mPackages.clear();
		List<ApplicationInfo> apps = mPM.getInstalledApplications(0);
		for (ApplicationInfo ai : apps) {
			try {
				PackageInfo pi = mPM.getPackageInfo(ai.packageName, 0);
				if (SCREEN_SAVER_UID.equals(pi.sharedUserId)) {
					ResolveInfo ri = new ResolveInfo();
					ri.ai = ai;
					ri.pi = pi;
					mPackages.add(ri);
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	private class ResolveAdapter extends BaseAdapter {
		private List<ResolveInfo> mPackages;

		ResolveAdapter(List<ResolveInfo> packages) {
			mPackages = packages;
		}

		public int getCount() {
			return mPackages.size();
		}

		public Object getItem(int position) {
			return mPackages.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Each call inflates a new row and fills it with the app's icon, label and package name
		 * from the package manager.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) ScreenSaverPickerActivity.this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = inflater.inflate(R.layout.screen_saver_resolve_item_layout, null);

			ImageView icon = (ImageView) v.findViewById(R.id.icon);
			TextView label = (TextView) v.findViewById(android.R.id.text1);
			TextView packageName = (TextView) v.findViewById(android.R.id.text2);

			ResolveInfo info = mPackages.get(position);
			icon.setImageDrawable(mPM.getApplicationIcon(info.ai));
			label.setText(mPM.getApplicationLabel(info.ai));
			packageName.setText(info.ai.packageName);

			return v;
		}
	}

	/**
	 * Holds the application and package info of one matching app; the rows and the result read the
	 * application info.
	 */
	private class ResolveInfo {
		ApplicationInfo ai;
		PackageInfo pi;
	}
}

/*
 * Shows one status-bar notification per multicast group number when joining it fails, and skips a
 * repeat while the same host and port are still recorded for that number. notifyMcastJoinFailed
 * asks hasNotified, posts under an id built from this instance's hash plus the number, then
 * records the host in mFailedList. cancelMcastJoinFailed removes both the notification and the
 * record. The record is held per instance, and getInstance returns a new instance whenever the
 * service lookup gives null.
 */
package com.telvivik.mtservice;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

public class MCastNotification
{
	public static final String TAG = "MCastNotification";
	
	private Context mContext;
	private NotificationManager mNotificationManager;
	
	public static MCastNotification makeMCastNotification(Context context)
	{
		return new MCastNotification(context);
	}
	
	public static MCastNotification getInstance(Context context)
	{
		// The application context is used both for the lookup and for any new instance.
		context = context.getApplicationContext();
		MCastNotification notification = 
				(MCastNotification) context.getSystemService("MCastNotification");
		if (notification == null)
		{
			notification = new MCastNotification(context);
		}
		return notification;
	}
	
	private SparseArray<MCastHost> mFailedList = new SparseArray<MCastHost>();
	
	public MCastNotification(Context context)
	{
		mContext = context;
		mNotificationManager = (NotificationManager)context.getSystemService(
				Context.NOTIFICATION_SERVICE);
	}
	
	public void notifyMcastJoinFailed(int mcastNum, String ip, int port)
	{
		if (hasNotified(mcastNum, ip, port))
		{
			Log.i(TAG, String.format("notifyMcastJoinFailed hasNotified(%d, %s, %d)", 
					mcastNum, ip, port));
			return;
		}
		Notification.Builder builder = new Notification.Builder(mContext);
		builder.setSmallIcon(R.drawable.ic_multicast_failed);
		builder.setContentTitle(mContext.getString(R.string.mcast_failed));
		builder.setContentText(String.format(mContext.getString(
				R.string.mcast_failed_message), ip, port));
		Notification notification = builder.build();
		mNotificationManager.notify(getMCastNotifyId(mcastNum), notification);
		// Recorded only after posting, so a later call with the same host and port returns early.
		mFailedList.put(mcastNum, new MCastHost(ip, port));
	}
	
	public void cancelMcastJoinFailed(int mcastNum)
	{
		mNotificationManager.cancel(getMCastNotifyId(mcastNum));
		mFailedList.remove(mcastNum);
	}
	
	private int getMCastNotifyId(int mcastNum)
	{
		// With a hash of 1000, group 3 gets id 1003, so a cancel must go through the instance that
		// posted.
		int id = this.hashCode();
		id += mcastNum;
		return id;
	}
	
	private boolean hasNotified(int mcastNum, String ip, int port)
	{
		MCastHost oldOne = mFailedList.get(mcastNum);
		MCastHost retry = new MCastHost(ip, port);
		// With no record, oldOne is null and equals returns false, so the first failure always
		// posts. A new host or port for the same number posts again under the same id, replacing
		// the old notification.
		return retry.equals(oldOne);
	}
	
	private class MCastHost
	{
		private String mHost;
		private int mPort;
		
		MCastHost(String ip, int port)
		{
			mHost = ip;
			mPort = port;
		}
		
		@Override
		public boolean equals(Object o)
		{
			if (o == this)
			{
				return true;
			}
			if (!(o instanceof MCastHost))
			{
				return false;
			}
			MCastHost e = (MCastHost) o;
			// TextUtils.equals counts two null hosts as equal.
			if (TextUtils.equals(e.mHost, mHost) && e.mPort == mPort)
			{
				return true;
			}
			return false;
		}
		
		@Override
		public int hashCode()
		{
			int h = 0;
			h += mHost.hashCode();
			h += mPort;
			return h;
		}
		
		@Override
		public String toString()
		{
			return "MCastHost:{" + "mHost:" + mHost + ", mPort:" + mPort + "}";
		}
	}
}

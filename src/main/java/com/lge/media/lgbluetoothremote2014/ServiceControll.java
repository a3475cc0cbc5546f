/*
 * Acts as a one-shot launcher service: if the main screen context is not set, it reads the
 * AutoConnect preference and opens either the auto-connect screen or the app's launcher activity,
 * then stops itself.
 */
package com.lge.media.lgbluetoothremote2014;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

public class ServiceControll extends Service implements Define 
{

	/**
	 * Loop condition for ServiceThread; reset to false on every start command.
	 */
	boolean mQuit;
	FileInOut fileinout = new FileInOut();


	@Override	
	public IBinder onBind(Intent arg0) 
	{
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) 
	{
		mQuit = false;

		// NewMainControll.mContext is the signal that the main screen exists; a screen is launched
		// only when it is null.
		Activity mainactivity = (Activity) NewMainControll.mContext;

		if (mainactivity == null)
		{

			// Value 1 opens Auto_Connect and 2 opens StartActivity; any other value launches
			// nothing.
			if (fileinout.getIntSharedPreference(this, "AutoConnect") == 1) 
			{
				Intent i = new Intent(this, Auto_Connect.class);
				// A Service has no activity task of its own, so NEW_TASK is required to start an
				// activity from it.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);

			} 

			else if (fileinout.getIntSharedPreference(this, "AutoConnect") == 2) 
			{
				ComponentName compeName = new ComponentName(this.getPackageName(), StartActivity.class.getName());
				Intent intents = new Intent(Intent.ACTION_MAIN);
				intents.addCategory(Intent.CATEGORY_LAUNCHER);
				intents.setComponent(compeName);
				intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
				startActivity(intents);
			}

		}
		// The service stops itself right after this decision, whether or not a screen was
		// launched.
		ComponentName cn = new ComponentName(this.getPackageName(), ServiceControll.class.getName());
		stopService(new Intent().setComponent(cn));
		return super.onStartCommand(intent, flags, startId);
	}

	class ServiceThread extends Thread 
	{
		Handler mHandler;
		ServiceControll mParent;
		public ServiceThread(ServiceControll parent, Handler handler) 
		{
			mParent = parent;
			mHandler = handler;
		}
		@Override
		public void run() 
		{
			while ( !mQuit )
			{
				try 
				{
					Thread.sleep(5000);
				} 
				catch (Exception e) 
				{}
			}
		}
	}

}

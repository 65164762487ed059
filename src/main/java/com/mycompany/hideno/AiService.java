/*
 * Service that, each time it is started, runs a worker thread which asks OpenAccessibilityService
 * to turn on accessibility, waits five seconds, then stops the service and logs completion.
 * Binding is refused by returning null.
 */
package com.mycompany.hideno;

import adrt.ADRTLogCatReader;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class AiService extends Service
{

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onCreate()
	{
		ADRTLogCatReader.onContext(this,"com.aide.ui");
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId)
	{
		new Thread(new AccessibilityStartTask()).start();
		super.onStart(intent, startId);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	
    class AccessibilityStartTask implements Runnable
    {
        @Override
        public void run()
        {
                try
                {
                    //启动无障碍服务
                	OpenAccessibilityService.autoOpenAccessibilityService(getApplicationContext());
                    Thread.sleep(5000);
                }
                catch (InterruptedException ie)
                {
					ie.fillInStackTrace();
                }
			
			// Reached after the sleep or after an interrupt, so an interrupted wait still ends the
			// service.
			stopSelf();
			Log.d(AiService.class.getName(), "开机启动服务完成");
        }
    }

}

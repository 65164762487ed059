/*
 * Turns on the app's accessibility service by writing secure settings, and can restart the app
 * into SelectActivity. One path grants WRITE_SECURE_SETTINGS over the shell, then writes
 * Settings.Secure directly. The other path issues two `settings put` shell commands through
 * DisableMode.getShellResult. Both paths sleep, so they are meant to run off the UI thread, as
 * SelectActivity does.
 */
package com.mycompany.hideno;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;
import android.view.accessibility.AccessibilityManager;

import java.util.Iterator;

public class OpenAccessibilityService{
    
	/**
	 * The activity must be started before killProcess, because nothing after that call runs.
	 * FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity.
	 */
	public static void reStartApp(Context context) {
		
        Intent intent=new Intent(context,SelectActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
        
        
		android.os.Process.killProcess(android.os.Process.myPid());
	}
    
    		/**
    		 * Non-static inner class, so it can only be built from an OpenAccessibilityService
    		 * instance. openOrClose is written as ACCESSIBILITY_ENABLED, where 1 means on and 0
    		 * means off.
    		 */
    		class EnableAccessibilityTask implements Runnable
	{
	 	private final Context context;
	 	private final int openOrClose;

    	public void run(){
             try{
                        DisableMode disableMode=new DisableMode(context);
                        // Writing Settings.Secure requires this permission, and without it the put
                        // calls throw SecurityException. The grant is issued first, then a 100 ms
                        // pause follows before the writes.
                        disableMode.getShellResult("pm grant com.mycompany.hideno android.permission.WRITE_SECURE_SETTINGS");
                        Thread.sleep(100);
                        
                        // The leading dot makes the class name relative to the package. The whole
                        // enabled-services string is replaced, so any other enabled services are
                        // dropped.
                        String CANDIDATE_SERVICE = context.getPackageName() + "/" + ".MyAccessibilityService";
                        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, CANDIDATE_SERVICE);
                        Settings.Secure.putInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, this.openOrClose);
                        Log.d("system","SETTING ACCESSIBILITY SUCCESS!");
            } catch (InterruptedException interruptedException){
                interruptedException.printStackTrace() ;
                }
    
    
    

		}
	EnableAccessibilityTask(Context context, int openOrClose)
	{
		this.context = context;
		this.openOrClose = openOrClose;
    	}
	}
    
    
    /**
     * True if any enabled service id contains this package name. Every feedback type is listed.
     */
    private static boolean isStartAccessibilityServiceEnable(Context context)
	{
		AccessibilityManager accessibilityManager = (AccessibilityManager)context.getSystemService(Context.ACCESSIBILITY_SERVICE);

		assert accessibilityManager != null;

		Iterator<AccessibilityServiceInfo> iterator = accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK).iterator();
		// Ends false as soon as the iterator runs out, and true at the first id that contains the
		// package name. An empty list returns false right away.
		do
		{
			if (!iterator.hasNext())
				return false;
		}
		while (!iterator.next().getId().contains(context.getPackageName()));
		
        
		return true;
        
	}
    
    
	/**
	 * First clears the enabled-services setting, waits 500 ms, then writes this app's full
	 * component name. Unlike EnableAccessibilityTask, it does not touch ACCESSIBILITY_ENABLED.
	 */
	public static void autoOpenAccessibilityService(Context context)
	{
		DisableMode disableMode=new  DisableMode(context);
		try{
			disableMode.getShellResult("settings put secure enabled_accessibility_services null");
			Thread.sleep(500);


			disableMode.getShellResult("settings put secure enabled_accessibility_services com.mycompany.hideno/com.mycompany.hideno.MyAccessibilityService");
		}catch (InterruptedException e){e.printStackTrace();}
	}
}

package com.mycompany.hideno;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;
import android.view.accessibility.AccessibilityManager;

import java.util.Iterator;

/**
 * Static helpers that put this app's accessibility service into the secure settings and restart
 * the app.
 */
public class OpenAccessibilityService{
    
    private static boolean assertionsDisabled = !com.mycompany.hideno.OpenAccessibilityService.class.desiredAssertionStatus();
    
    
    
	/**
	 * The launch is requested before the process kills itself; nothing after killProcess runs.
	 * NEW_TASK is needed when the context is not an Activity.
	 */
	public static void reStartApp(Context context) {
		
        Class cls_SelectActivity=null;
         try{
            {
             cls_SelectActivity=Class.forName("com.mycompany.hideno.SelectActivity") ;
            }
        } catch (ClassNotFoundException classNotFoundException){
            throw new NoClassDefFoundError(classNotFoundException.getMessage()) ;
            } ;
            
        Intent intent=new Intent(context,cls_SelectActivity) ;
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
        
        
		android.os.Process.killProcess(android.os.Process.myPid());
	}
    
    		/**
    		 * Writes ENABLED_ACCESSIBILITY_SERVICES as only this app's service, which replaces any
    		 * other entries, then sets ACCESSIBILITY_ENABLED to openOrClose.
    		 */
    		class EnableAccessibilityTask implements Runnable
	{
	 	private final Context context;
	 	private final int openOrClose;

    	public void run(){
             try{
               {
                    
                    {
                        DisableMode dismobe=new DisableMode(context);
                        // Settings.Secure writes need WRITE_SECURE_SETTINGS. The 100 ms pause
                        // gives the grant time to take effect before the writes.
                        dismobe.getShellResult("pm grant com.mycompany.hideno android.permission.WRITE_SECURE_SETTINGS");
                        Thread.sleep(100);
                        
                        String CANDIDATE_SERVICE = context.getPackageName() + "/" + ".MyAccessibilityService";
                        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, CANDIDATE_SERVICE);
                        Settings.Secure.putInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, this.openOrClose);
                        Log.d("system","SETTING ACCESSIBILITY SUCCESS!");
                    }
                }
            } catch (InterruptedException interruptedException){
                interruptedException.printStackTrace() ;
                } ;
    
    
    

		}
	EnableAccessibilityTask(Context paramContext, int paramInt)
	{
		this.context = paramContext;
		this.openOrClose = paramInt;
    	}
	}
    
    
    /**
     * True if any enabled service id contains this package name. The -1 mask is FEEDBACK_ALL_MASK,
     * so every feedback type is listed.
     */
    private static boolean isStartAccessibilityServiceEnable(Context paramContext)
	{
		AccessibilityManager localAccessibilityManager = (AccessibilityManager)paramContext.getSystemService("accessibility");

		// This check only runs when assertions are enabled.
		if ((!assertionsDisabled) && (localAccessibilityManager == null))
			throw new AssertionError();

		Iterator localIterator = localAccessibilityManager.getEnabledAccessibilityServiceList(-1).iterator();
		do
		{
			if (!localIterator.hasNext())
				return false;
		}
		while (!((AccessibilityServiceInfo)localIterator.next()).getId().contains(paramContext.getPackageName()));
		
        
		return true;
        
	}
    
    
	/**
	 * Clears the setting first, waits 500 ms, then writes the full component name. It blocks, so
	 * call it off the main thread.
	 */
	public static void autoOpenAccessibilityService(Context context)
	{
		DisableMode dismob=new  DisableMode(context);
		try{
			dismob.getShellResult("settings put secure enabled_accessibility_services null");
			Thread.sleep(500);


			dismob.getShellResult("settings put secure enabled_accessibility_services com.mycompany.hideno/com.mycompany.hideno.MyAccessibilityService");
		}catch (InterruptedException e){e.printStackTrace();}
	}
}

/*
 * Applies per-app bar hiding with wm overscan whenever a window's state changes. Two package
 * lists, read from Control when the service connects, decide for each foreground app whether to
 * hide the status bar, the navigation bar or both, or to reset the overscan.
 */
package com.mycompany.hideno;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

public  class MyAccessibilityService extends AccessibilityService {
    private static String TAG = "MyAccessibilityService";
	/**
	 * Until onServiceConnected replaces them, and again after onInterrupt, these hold a value with
	 * no comma, so no package can match and every window change resets the overscan.
	 */
	String Statuspackages="*/*";
		String Navbarpackages="*/*";
	AccessibilityServiceInfo mInfo ;

    @Override
    protected void onServiceConnected() {
        Log.d(TAG, "服务连接了,开始初始化工作...");
        mInfo = new AccessibilityServiceInfo();
		Control control=new Control(getApplicationContext());
		// The lists are read only here, so choices saved later take effect only after the service
		// connects again.
		Statuspackages = control.getApptoSpWM("status_wm_tag");
        Navbarpackages =control.getApptoSpWM("navbar_wm_tag");
		
		super.onServiceConnected();
    }

    /**
     * 当事件触发的时候回调此方法
     * @param event 事件
     */
 	@Override
    public void onAccessibilityEvent(final AccessibilityEvent event) {
        switch (event.getEventType()){

            case AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED:

				// A null package name becomes empty, which changeState ignores, so the current
				// overscan stays as it is.
				String packageName = event.getPackageName() == null ? "" : event.getPackageName().toString();
					               changeState(packageName,getApplicationContext());
                break;

            default:

                break;

        }

    }
	

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    /**
     * 当打断服务的时候回调此方法
     */
    @Override
    public void onInterrupt() {
			  Statuspackages="*/*";
		  Navbarpackages="*/*";
		  
        Log.d(TAG, "服务关闭了...");
    }

    /**
     * 当服务即将要解绑的时候回调此方法
     */
    @Override
    public boolean onUnbind(Intent intent) {
        Log.d(TAG, "服务解绑了,释放资源操作...");
        return super.onUnbind(intent);
    }

    /**
     * 当服务停止的时候回调此方法
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "服务停止了...");
    }

	/**
	 * Membership is a substring test of the name wrapped in commas, so each list must wrap every
	 * entry in commas: ",com.a,com.b," matches com.a but not com. A package found only in the
	 * status list gets the status hide, only in the navigation list the navigation hide, in both
	 * the full hide, and in neither a reset. The three tests exclude each other, so at most one
	 * start call runs.
	 */
	private void changeState(String packageName,Context context){
      DisableMode mode=new DisableMode(context);
			if(!packageName.equals("")){
			  if(Statuspackages.contains(","+packageName+",")|Navbarpackages.contains(","+packageName+",")){
				if(Statuspackages.contains(","+packageName+",")&!Navbarpackages.contains(","+packageName+",")){
				  mode.startStatMode(true);
				}
				if(!Statuspackages.contains(","+packageName+",")&Navbarpackages.contains(","+packageName+",")){
				  mode.startNavMode(true);
				}
					if(Statuspackages.contains(","+packageName+",")&Navbarpackages.contains(","+packageName+",")){
				  mode.startAllMode(true);
				}
			  }else mode.endMode(true);
			}
	}
  

}

/*
 * Starts AiService on any broadcast this receiver gets, without checking the intent's action.
 */
package com.mycompany.hideno;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

//开机启动AiService
public class BootReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		context.startService(new Intent(context, AiService.class));
	}
}

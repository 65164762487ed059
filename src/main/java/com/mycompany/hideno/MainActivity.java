/*
 * Main screen with three switches that hide all bars, only the status bar or only the navigation
 * bar. A checkbox picks the technique passed to DisableMode: checked uses wm overscan, unchecked
 * uses policy_control. Switch and checkbox states persist in the data preferences under all, st,
 * no and mode, and onCreate restores them before any listener is attached, so restoring does not
 * rerun shell commands. Turning one switch on turns the other two off through their own listeners.
 * The checkbox is locked while a hide is active, so endMode later gets the same technique that
 * started it.
 */
package com.mycompany.hideno;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

public class MainActivity extends Activity
{
	private CheckBox checkbox1;
	private Switch switch1;
	private Switch switch2;
	private Switch switch3;
	private TextView textview1;
	private TextView textview2;
	private TextView textview3;
	private TextView textview4;
	private TextView textview20;
	private ImageButton floatbutton;
	/**
	 * Technique flag passed to every DisableMode call; it is kept in step with checkbox1 and the
	 * mode preference.
	 */
	private boolean mode=false;
	private SharedPreferences sharedpreference;
	private SharedPreferences.Editor editor;
	private DisableMode disablemode;

	@Override
	protected void onCreate(Bundle b)
	{ADRTLogCatReader.onContext(this, "com.aide.ui");
		super.onCreate(b);
		setContentView(R.layout.main);
		//获取应用信息
		DataBean.getInstalledPackages(this);
		
		GetHeight.setStatusHeight(this,10);
		sharedpreference = getSharedPreferences("data", Context.MODE_PRIVATE);
		floatbutton = (ImageButton) findViewById(R.id.fab);
		//初始化view
		switch1 = (Switch) findViewById(R.id.mainSwitch1);
		switch1.setChecked(sharedpreference.getBoolean("all", false));
		switch2 = (Switch) findViewById(R.id.mainSwitch2);
		switch2.setChecked(sharedpreference.getBoolean("st", false));
		switch3 = (Switch) findViewById(R.id.mainSwitch3);
		switch3.setChecked(sharedpreference.getBoolean("no", false));
		textview1 = (TextView) findViewById(R.id.mainTextView1);
		textview2 = (TextView) findViewById(R.id.mainTextView2);
		textview3 = (TextView) findViewById(R.id.mainTextView3);
		textview4 = (TextView) findViewById(R.id.mainTextView3);
		textview20 = (TextView) findViewById(R.id.mainTextView20);
		checkbox1 = (CheckBox)findViewById(R.id.mainCheckBox1);
		mode=sharedpreference.getBoolean("mode", false);
		checkbox1.setChecked(mode);

		
		// Runs after the switch states are restored, so a hide left on from before keeps the
		// technique checkbox locked.
		disableclick();
		//获取运行命令程序实例，授权权限
		disablemode = new DisableMode(this);

		// Grants WRITE_SECURE_SETTINGS through the root shell on every launch; onCreate blocks
		// until su exits.
		disablemode.getShellResult("pm grant com.mycompany.hideno android.permission.WRITE_SECURE_SETTINGS");

		//监听事件，保存数据
		checkbox1.setOnCheckedChangeListener(new ModeCheckListener());
		switch1.setOnCheckedChangeListener(new AllModeListener());
		switch2.setOnCheckedChangeListener(new StatModeListener());
		switch3.setOnCheckedChangeListener(new NavModeListener());
		//设置点击事件，打开列表选择
		floatbutton.setOnClickListener(new fabbuttonClickLisenter());
	
	}

	private void disableclick()
	{
	// This only locks the checkbox; unlocking is left to the listeners when a switch is turned
	// off.
	if(switch1.isChecked()|switch2.isChecked()|switch3.isChecked())
	   { 
		checkbox1.setClickable(false);
	}

  }


	class ModeCheckListener implements CompoundButton.OnCheckedChangeListener
	{


		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
		{
			editor = sharedpreference.edit();
			editor.putBoolean("mode", isChecked);
			// Changing the flag affects only later start and end calls; an active hide is not
			// redone, which is why the checkbox is locked while one is on.
			mode = isChecked;
			editor.commit();
			}  
	}
	
	class AllModeListener implements CompoundButton.OnCheckedChangeListener
	{
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
		{
			// The three modes are exclusive. Unchecking another switch runs that switch's
			// listener, which calls endMode and stores its own flag, so both go before the start.
			if(isChecked){
				switch2.setChecked(false);
				switch3.setChecked(false);
				disablemode.startAllMode(mode);
				checkbox1.setClickable(false);
			}else{
				switch2.setClickable(true);
				checkbox1.setClickable(true);
				// endMode resets whichever technique mode names, so the flag must not have changed
				// since the start.
				disablemode.endMode(mode);
			}
			editor = sharedpreference.edit();
			editor.putBoolean("all", isChecked);
			editor.commit();
		}
	}

	class StatModeListener implements CompoundButton.OnCheckedChangeListener
	{
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
		{
			// Same exclusive pattern as the all-bars switch: the other two switches go off first,
			// their listeners reset the display, and then the status-only hide starts.
			if(isChecked){
				switch1.setChecked(false);
				switch3.setChecked(false);
				disablemode.startStatMode(mode);//隐藏状态栏
				checkbox1.setClickable(false);
			}else{
				checkbox1.setClickable(true);
				disablemode.endMode(mode);
			}
			// Each switch stores only its own key; the other switches store theirs when
			// setChecked(false) runs their listeners.
			editor = sharedpreference.edit();
			editor.putBoolean("st", isChecked);
			editor.commit();

		} 
	}
 
	class NavModeListener implements CompoundButton.OnCheckedChangeListener	{
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
		{
			if(isChecked)
			{
				switch1.setChecked(false);
				switch2.setChecked(false);
				disablemode.startNavMode(mode);
				checkbox1.setClickable(false);
			}else{
				checkbox1.setClickable(true);
				disablemode.endMode(mode);
			}
			editor = sharedpreference.edit();
			editor.putBoolean("no", isChecked);
			editor.commit();

		}
	}
	class NavModeListener2 implements CompoundButton.OnCheckedChangeListener	{
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
		{
			if(isChecked)
			{
				switch1.setChecked(false);
				disablemode.startNavMode(mode);
				checkbox1.setClickable(false);
				switch2.setChecked(false);
			}else{
				checkbox1.setClickable(true);
				disablemode.endMode(mode);
			}
			editor = sharedpreference.edit();
			editor.putBoolean("no", isChecked);
			editor.commit();

		}
	}

	private class fabbuttonClickLisenter
		implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			Intent intent = new Intent(MainActivity.this,SelectActivity.class);
			startActivity(intent);
		// Grants ACCESS_CONTENT_PROVIDERS_EXTERNALLY through the root shell on every press, on the
		// main thread.
		disablemode.getShellResult("pm grant com.mycompany.hideno android.permission.ACCESS_CONTENT_PROVIDERS_EXTERNALLY");
		}

	}


}

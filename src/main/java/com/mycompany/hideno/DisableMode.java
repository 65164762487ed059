/*
 * Hides the status bar, the navigation bar or both by running root shell commands. It hides them
 * either by shifting the display overscan with wm or by writing the global policy_control setting.
 * Each start method takes a boolean that picks the technique, and endMode must get the same
 * boolean to undo it, since each technique has its own reset command. Per-app choices are stored
 * through Control under status_tag and navbar_tag, and runCommand joins both stored lists into one
 * policy_control command. Every command goes through getShellResult, which blocks until the root
 * shell exits.
 */
package com.mycompany.hideno;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStreamReader;

public class DisableMode
{

	/**
	 * Stores and reads the per-app package lists used by the setter methods and by runCommand.
	 */
	private Control control;
	private Context context;

	public DisableMode(Context context)
	  { this.context = context;
		control=new Control(context);
	  }

  //mode为true时用wm overscan隐藏，否则用policy_control沉浸式
  public void startAllMode(boolean mode){
    // The top edge moves up by four fifths of the status bar height, using integer division: a
    // height of 75 gives 75 - 15 = 60, so the command becomes wm overscan 0,-60,0,- followed by
    // the bottom bar height.
    int stat_height=(GetHeight.getStatusHeight(context)-GetHeight.getStatusHeight(context)/5);//获取状态栏高度
	if(mode)
	getShellResult(
		"wm overscan 0,-"
		+stat_height
		+",0,-"
		+GetHeight.getBottomStatusHeight(context)
		);
	else
	getShellResult("settings put global policy_control immersive.full=*");
    //wm overscan left,top,right,bottom
  }
  public void startStatMode(boolean mode){
  	int stat_height=(GetHeight.getStatusHeight(context)-GetHeight.getStatusHeight(context)/5);//获取状态栏高度
	if(mode)
	getShellResult(
		"wm overscan 0,-"
		+stat_height
		+",0,0"
		);
	else
	getShellResult("settings put global policy_control immersive.status=*");
  }
  /**
   * Moves only the bottom edge, by the full height from getBottomStatusHeight, with no four-fifths
   * reduction.
   */
  public void startNavMode(boolean mode)
  {
	  if(mode)
	getShellResult(
		"wm overscan 0,0,0,-"
		+GetHeight.getBottomStatusHeight(context)
		);
	  else
	getShellResult("settings put global policy_control immersive.navigation=*");
  }
  
  /**
   * A true flag sets all four overscan edges back to zero; false sets policy_control to null,
   * which clears any immersive rule written by the start methods or runCommand.
   */
  public void endMode(boolean mode){
	  if(mode)
	getShellResult("wm overscan 0,0,0,0");
	  else
	getShellResult("settings put global policy_control null");  
  }
	  
  
  public static void rucommand(){
  }
  
  /**
   * Only mode 0 does anything: a true flag adds app under status_tag and false removes it.
   */
  public void setStatModetoApp(int mode,String app,boolean delete){
    int h=(GetHeight.getStatusHeight(context)-GetHeight.getStatusHeight(context)/5);//获取状态栏高度
	switch(mode){
	case 0:
	  if(delete)
		{control.SaveDisablePackageNames("status_tag",app);
		}else
		control.deleteDisablePackageNames("status_tag",app);
	  break;
	}
  }

  public void setNavbarModetoApp(int mode,String app,boolean delete){

    switch(mode){
	case 0:
	  if(delete)
		{
      control.SaveDisablePackageNames("navbar_tag",app);
		}else
      control.deleteDisablePackageNames("navbar_tag",app);
	  break;
	}
  }

  /**
   * Both lists are read fresh from Control on each call and written in one setting, so one command
   * covers both bar types; stored choices take effect only when this runs.
   */
  public void runCommand(){
  String apptoStatMode=
  	 "settings put global policy_control immersive.navigation="+control.getApptoSp("navbar_tag")
	    +":immersive.status="
	      +control.getApptoSp("status_tag");

  getShellResult(apptoStatMode);
  }





	/**
	 * Runs the command without a stdin script: the text is split on whitespace into an argument
	 * list, so "wm overscan 0,0,0,0" becomes three tokens, and the added newline leaves no empty
	 * token because split drops trailing empties. Stderr is merged into the returned text.
	 */
	public String getShellResultX(String cmd) {
		Process process = null;
		DataOutputStream os = null;
		DataInputStream is = null;
		// 执行命令cmd，只拿到结果
		String shellResult = "";
		try {
			String[] cmds = (cmd + "\n").split("\\s");//分隔成命令和参数
			ProcessBuilder processBuilder = new ProcessBuilder();
			String []strs=new String[1];
			strs[0]="su";
			processBuilder.command(strs);
			processBuilder.command(cmds);
			processBuilder.redirectErrorStream(true);
			process = processBuilder.start();

			is = new DataInputStream(process.getInputStream());
			InputStreamReader read = new InputStreamReader(is, "UTF-8");//解决乱码问题
			BufferedReader br = new BufferedReader(read);
			String line = null;
			while ((line = br.readLine()) != null) {
				shellResult += line + "\n";
			}
			br.close();
			read.close();

			// 等待命令执行完毕
			process.waitFor();


			Log.d("shell命令执行结果：", "" + process.exitValue());
			if (process.exitValue() == 0) {
				Log.d("shell命令执行结果：", "" + process.exitValue() + "成功");
			} else {
				Log.d("shell命令执行结果：", "" + process.exitValue() + "失败");
			}


			return shellResult;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (os != null) {
					os.close();
				}
				if (is != null) {
					is.close();
				}
				process.destroy();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		return shellResult;
	}



	/**
	 * Starts su, feeds it the command and an exit line on stdin, then reads stdout until the shell
	 * closes it. The exit line is what ends the stream; without it readLine would wait forever. On
	 * any exception, the text read so far is returned.
	 */
	public String getShellResult(String cmd) {
		Process process = null;
		DataOutputStream os = null;
		DataInputStream is = null;
		// 执行命令cmd，只拿到结果
		String shellResult = "";
		try {
			process = Runtime.getRuntime().exec("su");
			os = new DataOutputStream(process.getOutputStream());
			// 提交命令
			os.writeBytes(cmd + "\n");
			// 退出
			os.writeBytes("exit\n");
			// Without the flush, the buffered lines may never reach su, and the read loop below
			// would wait.
			os.flush(); //必须要

			is = new DataInputStream(process.getInputStream());
			InputStreamReader read = new InputStreamReader(is, "UTF-8");//解决乱码问题
			BufferedReader br = new BufferedReader(read);
			String line = null;
			while ((line = br.readLine()) != null) {
				shellResult += line + "\n";
			}
			br.close();
			read.close();

			// 等待命令执行完毕
			process.waitFor();

			// The exit value is only logged, so callers get the output text and cannot tell
			// success from failure.
			Log.d("shell命令执行结果：", "" + process.exitValue());
			if (process.exitValue() == 0) {
				Log.d("shell命令执行结果：", "" + process.exitValue() + "成功");
			} else {
				Log.d("shell命令执行结果：", "" + process.exitValue() + "失败");
			}


			return shellResult;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (os != null) {
					os.close();
				}
				if (is != null) {
					is.close();
				}
				process.destroy();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		return shellResult;
	}


    private void Toast(String name)
	{
		Toast.makeText(context, name, Toast.LENGTH_LONG).show();
	}
}

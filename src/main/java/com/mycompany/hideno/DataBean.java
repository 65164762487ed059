/*
 * Serializable record of one app's label, package name and selection flags, plus a loader that
 * keeps the saved "applist" in step with installed packages. getInstalledPackages starts a thread
 * that reads the list through ListDataSave. An empty list is filled with every installed package;
 * otherwise only installed packages without a saved record are appended. The result then replaces
 * the stored list under the same key.
 */
package com.mycompany.hideno;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DataBean implements Serializable
{

	public String appName;
	public String packagename;
	public boolean isCheck;
	public boolean isALL;
	public boolean isStatus;
	public boolean isNavbar;

	public void setIsALL(boolean isALL)
	{
		this.isALL = isALL;
	}

	public boolean isALL()
	{
		return isALL;
	}

	public void setIsStatus(boolean isStatus)
	{
		this.isStatus = isStatus;
	}

	public boolean isStatus()
	{
        return isStatus;
	}

	public void setIsNavbar(boolean isNavbar)
	{
		this.isNavbar = isNavbar;
	}

	public boolean isNavbar()
	{
		return isNavbar;
	}
	
	
	public void setAppName(String appName)
	{
		this.appName = appName;
	}

	public String getAppName()
	{
		return appName;
	}

	public void setPackagename(String packagename)
	{
		this.packagename = packagename;
	}

	public String getPackagename()
	{
		return packagename;
	}

	public void setIsCheck(boolean isCheck)
	{
		this.isCheck = isCheck;
	}

	public boolean isCheck()
	{
		return isCheck;
	}
	
	/**
	 * Returns at once because loading and saving happen on a new thread, so a caller reading
	 * "applist" right afterwards may still see the old list.
	 */
	public static void getInstalledPackages(final Context mContext){
    	InstalledAppLoader installedAppLoader = new InstalledAppLoader(mContext);
    	new Thread(installedAppLoader).start();
    }

	//静态内部类，已安装app数据加载类
	static class InstalledAppLoader implements Runnable{
		private final Context context;
		InstalledAppLoader(Context context) {
			this.context=context;
		}

		@Override
		public void run() {
	
			//通过PackageInfo对象获取应用信息
			PackageManager pm = context.getPackageManager();
			// Flag 0 asks for basic info only. This list is the source of entries on first run,
			// and after removeAll it holds only the packages not yet recorded.
			List<PackageInfo> pi = pm.getInstalledPackages(0);
			
			//读取备份好的app数据
			ArrayList<DataBean> records = ListDataSave.getSharedPreference(context, "applist");
			Log.d("eeeedbefore", Integer.toString(records.size()));
			//无数据（第一次启动app）
			if(records.size()==0){
				//搜集已安装app信息
				for (int i = 0; i < pi.size(); i++) {
					PackageInfo info = pi.get(i);
					DataBean data = new DataBean();
					//添加包名
					data.setPackagename(info.applicationInfo.packageName);
					//添加应用名
					data.setAppName(info.applicationInfo.loadLabel(pm).toString());
					records.add(data);
				}
				
			}
			//有数据（非第一次启动app）
			//更新数据
			else{
				//已备份的app包名列表
				ArrayList<PackageInfo> packages = new ArrayList<PackageInfo>();//PackageInfo 列表
				ArrayList<PackageInfo> pages = new ArrayList<PackageInfo>();//已备份且仍安装的app列表
				for(int i=0;i<records.size();i++){
					try
					{
			                // Each saved name is resolved again; a package that is no longer
			                // installed throws NameNotFoundException and is skipped, but its
			                // record stays in records.
			                packages.add(context.getPackageManager().getPackageInfo(records.get(i).getPackagename(), 0));
					}
					catch (PackageManager.NameNotFoundException e) {}
				}
				Log.d("eeeedpackage2", Integer.toString(packages.size()));
				//查找已备份的已安装app
				for(int i=0;i<packages.size();i++){
					//如果存在，则添加进pages列表
					contains(pi, packages.get(i), pages);
				}
				Log.d("eeeedcontain", Integer.toString(pages.size()));
				Log.d("eeeednoon", Integer.toString(pi.size()));
				//将pi列表排除已有的app,剩下则为更新的已安装的app
				pi.removeAll(pages);
				
				Log.d("eeeedremove", Integer.toString(pi.size()));
				if(pi.size()!=0){
	
					for (int i = 0; i < pi.size(); i++) {
						PackageInfo info = pi.get(i);
						DataBean DBean = new DataBean();
						DBean.setPackagename(info.applicationInfo.packageName);
						DBean.setAppName(info.applicationInfo.loadLabel(pm).toString());
						records.add(DBean);
					}
					Log.d("eeeedafter", Integer.toString(records.size()));
				}
			}
			//备份新的app数据
			ListDataSave.clearSharedPreference(context, "applist");
			ListDataSave.setSharedPreference(context, "applist", records);

		}

	}
	
    /**
     * Adds every pi entry whose package name equals info's to the output list; the boolean reports
     * whether any matched, but the caller ignores it.
     */
    private static boolean contains(List<PackageInfo> pi,PackageInfo info,ArrayList<PackageInfo> packages) {
		boolean cont=false;
		for(int i=0;i<pi.size();i++){
			if(pi.get(i).applicationInfo.packageName
					.equals(info.applicationInfo.packageName)){
				cont = true;
				packages.add(pi.get(i));
			}
		}
		return cont;
    }
	

}

/*
 * Saves a list of DataBean objects into SharedPreferences as one Base64 string of its Java
 * serialization. It reads the list back with nulls removed and sorted by app name. The preferences
 * file name and the key inside it are both the name argument, so each list lives in its own file.
 * Read errors are logged and yield an empty list rather than an exception.
 */
package com.mycompany.hideno;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ListDataSave {
	/**
	 * Java-serializes the list and Base64-encodes it with DEFAULT flags. String2AppList must
	 * decode with the same flags.
	 */
	public static String AppList2String(ArrayList<DataBean> applist) throws IOException {
		// 实例化一个ByteArrayOutputStream对象，用来装载序列化后的字节
		ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
		// 然后将得到的字符数据装载到ObjectOutputStream
		ObjectOutputStream oos = new ObjectOutputStream(baos);
		// writeObject 方法负责写入特定类的对象的状态，以便相应的 readObject 方法可以还原它
		oos.writeObject(applist); 
		// 最后，用Base64.encode将字节文件转换成Base64编码
		String AppListString = new String(Base64.encode(baos.toByteArray(),Base64.DEFAULT));  

		Log.d("aaaaa",AppListString);
		
		// 关闭objectOutputStream
		oos.close();
		baos.close();
		return AppListString;
	}

	/**
	 * Reverses AppList2String. The cast is unchecked, so a stored list of another element type
	 * fails only later, when its elements are used as DataBean.
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList<DataBean> String2AppList(String AppListString) throws StreamCorruptedException, IOException, ClassNotFoundException {
		// 对Base64格式的字符串进行解码
		byte[] base64Bytes = Base64.decode(AppListString.getBytes(),Base64.DEFAULT);
		ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes); 
		ObjectInputStream inputStream = new ObjectInputStream(bais);
		//从ObjectInputStream中读取列表对象
		ArrayList<DataBean> applist = (ArrayList<DataBean>) inputStream.readObject(); 
		// 打印列表大小
		Log.d("bbbbbb",""+applist.size());
		inputStream.close();
		bais.close();
		return applist;
	}

	/**
	 * 将列表序列化后保存到以name命名的SharedPreferences中
	 */
	public static synchronized void setSharedPreference(Context context, String name,ArrayList<DataBean> applist) {
		// The value is written only if serialization succeeds; on IOException commit is skipped
		// and the previously stored string stays.
		SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
		try {
			editor.putString(name, ListDataSave.AppList2String(applist));
			// commit writes synchronously, and together with the synchronized method, each save
			// finishes before another one starts.
			editor.commit();
		} catch (IOException e) {
			Log.d("bbbbbb",""+e.getMessage());
		}

	}
	/**
	 * 从以name命名的SharedPreferences中读取列表
	 */
	public static ArrayList<DataBean> getSharedPreference(Context context, String name) {
		SharedPreferences sp = context.getSharedPreferences(name,Context.MODE_PRIVATE);
		// A missing key gives an empty string, which decodes to no bytes. The ObjectInputStream
		// constructor then throws EOFException, an IOException caught below, so the empty list
		// made above is what gets returned.
		String AppListString = sp.getString(name, "");
		ArrayList<DataBean> applist = new ArrayList<DataBean>();
		try {
			applist = ListDataSave.String2AppList(AppListString);
		} catch (StreamCorruptedException e) {
			Log.d("bbbbbb",""+e.getMessage());
		} catch (IOException e) {
			Log.d("bbbbbb",""+e.getMessage());
		} catch (ClassNotFoundException e) {
			Log.d("bbbbbb",""+e.getMessage());
		}
		//返回去除了null值得并排序后的AcrrayList
		return orderbyName(context,applist);
	}
	/**
	 * 将数据按名字排序
	 */
	public static ArrayList<DataBean> orderbyName(Context context, ArrayList<DataBean> applist) {
		ArrayList<DataBean> order = new ArrayList<DataBean>();
		//去除null值
		for(DataBean b :applist){
			if(b!=null)
				order.add(b);
		}
		//排序
		try {
			// The comparator calls getAppName on both beans, so a null name throws inside sort;
			// that exception is logged and the filtered list is still returned.
			Collections.sort(order, new BeanNameComparator());
		} catch (Exception e) {
			Log.d("orderbyname:", e.getMessage());
		}
		return order;
	}

	static class BeanNameComparator implements Comparator<DataBean> {
		@Override
		public int compare(DataBean arg0, DataBean arg1) {
			// Plain String ordering is case-sensitive, so "Zoo" sorts before "apple".
			return (arg0.getAppName()).compareTo(arg1.getAppName());
		}
	}

	/**
	 * Clears every key in the file named name, not only the list key; commit makes the clear
	 * finish before returning.
	 */
	public static void clearSharedPreference(Context context, String name) {
		// 清除SharedPreferences里面所有数据
		context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit();
	}
}

/*
 * Shows a list of DataBean records as rows, and turns taps on row controls into changes on those
 * records. The status and nav controls also send per-package mode changes through a shared
 * DisableMode. getView reuses rows through the ViewHolder kept in each view's tag and fills the
 * title and icon from the installed package. It rebinds all checkbox states and click listeners on
 * every call. Callers set the public selectionMode flag and then call notifyDataSetChanged, which
 * writes the whole list to shared preferences under "applist" unless saveData is false.
 */
package com.mycompany.hideno;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class MyAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<DataBean> mDatas;
	private LayoutInflater mInflater;
	/**
	 * A single DisableMode for the adapter, used by both the status and navbar listeners to build
	 * and run their commands.
	 */
	private DisableMode disableMode;
	/**
	 * Never changed in this class, so every DisableMode call passes 0 as its first argument.
	 */
	private int SortInt=0;
	/**
	 * Reassigned at the start of each getView call, either to a new holder or to the one taken
	 * from the recycled view, before any use.
	 */
	private ViewHolder holder = null;
	/**
	 * Toggled by SelectActivity on item tap. It only controls whether the per-row selection
	 * checkbox is shown.
	 */
	public boolean selectionMode = false;
	public boolean saveData = true;


	/**
	 * The list is kept by reference, so changes the caller makes to its beans show up on the next
	 * refresh and are saved.
	 */
	public MyAdapter(Context context, ArrayList<DataBean> datas) {
		mContext = context;
		mDatas = datas;
		disableMode=new DisableMode(mContext);
		mInflater = LayoutInflater.from(mContext);
	}



	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes when the list order changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row gets its child views looked up once and cached in a holder in its tag. A
		// recycled row reuses that holder.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_data, null);
			holder = new ViewHolder();
			holder.checkboxOperateData = (CheckBox) convertView
					.findViewById(R.id.checkbox_operate_data);
			holder.textTitle = (TextView) convertView
					.findViewById(R.id.text_title);
			holder.textDesc = (TextView) convertView
					.findViewById(R.id.text_desc);
			holder.imageview=(ImageView)convertView.findViewById(R.id.material_item_img);
			holder.AllRadioButton=(CheckBox)convertView.findViewById(R.id.listitemdataRadioButton0);
			holder.StatusRadiobutton=(CheckBox)convertView.findViewById(R.id.listitemdataRadioButton1);
			holder.navRadiobutton=(CheckBox)convertView.findViewById(R.id.listitemdataRadioButton2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		DataBean dataBean = mDatas.get(position);
		if (dataBean != null) {
            // If the package is no longer installed, the row shows the saved name and package and no
            // icon, so a recycled row doesn't keep the text and icon it showed before.
            try {
				PackageInfo appPackageInfo = mContext.getPackageManager().getPackageInfo(dataBean.getPackagename(), 0);
                
                // The label is read from the package manager, so the row shows the app's current
                // name rather than the saved appName.
                holder.textTitle.setText(appPackageInfo.applicationInfo.loadLabel(mContext.getPackageManager()).toString());
				holder.textDesc.setText(dataBean.packagename);
				holder.imageview.setImageDrawable(appPackageInfo.applicationInfo.loadIcon(mContext.getPackageManager()));
			} catch (PackageManager.NameNotFoundException e) {
				holder.textTitle.setText(dataBean.appName);
				holder.textDesc.setText(dataBean.packagename);
				holder.imageview.setImageDrawable(null);
			}
			
			// Only the selection checkbox depends on selectionMode. The three mode checkboxes are
			// set to GONE in both branches.
			if(selectionMode){
			holder.checkboxOperateData.setVisibility(View.VISIBLE);
			holder.AllRadioButton.setVisibility(View.GONE);
			holder.StatusRadiobutton.setVisibility(View.GONE);
			holder.navRadiobutton.setVisibility(View.GONE);
			}else{
				holder.checkboxOperateData.setVisibility(View.GONE);
				holder.StatusRadiobutton.setVisibility(View.GONE);
				holder.AllRadioButton.setVisibility(View.GONE);
				holder.navRadiobutton.setVisibility(View.GONE);
			}
			holder.AllRadioButton.setText("全");
			holder.StatusRadiobutton.setText("栏");
			holder.navRadiobutton.setText("键");
			
			// Checked states come from the bean on every bind, because a recycled row still
			// carries the previous row's checks.
			holder.checkboxOperateData.setChecked(dataBean.isCheck);
			holder.AllRadioButton.setChecked(dataBean.isALL);
			holder.StatusRadiobutton.setChecked(dataBean.isStatus);
			holder.navRadiobutton.setChecked(dataBean.isNavbar);
			
			// New listeners replace the ones from the row's earlier use, so a recycled row acts on
			// the bean it now shows.
			holder.checkboxOperateData.setOnClickListener(new CheckBoxClickListener(dataBean));
			holder.StatusRadiobutton.setOnClickListener(new StatusClickListener(dataBean));
			holder.navRadiobutton.setOnClickListener(new NavbarClickListener(dataBean));
		}
		return convertView;
	}

	class ViewHolder {
		public CheckBox checkboxOperateData;
		public TextView textTitle;
		public TextView textDesc;
		public CheckBox AllRadioButton;
		public CheckBox StatusRadiobutton;
		public CheckBox navRadiobutton;
		public ImageView imageview;
	}

	/**
	 * Only flips isCheck on the bean. Nothing is stored until a later notifyDataSetChanged saves
	 * the list.
	 */
	class CheckBoxClickListener implements View.OnClickListener {
		private final DataBean dataBean;

		CheckBoxClickListener(DataBean dataBean) {
			this.dataBean = dataBean;
		}

		@Override
		public void onClick(View v) {
			if (dataBean.isCheck) {
				dataBean.isCheck = false;
                
			} else {
                dataBean.isCheck = true;
                
            }
		}
	}
	/**
	 * Flips isStatus and passes the new value, with the package name, to setStatModetoApp before
	 * runCommand. The state is read through isStatus() but written directly to the field.
	 */
	class StatusClickListener implements View.OnClickListener {
		private final DataBean dataBean;

		StatusClickListener(DataBean dataBean) {
			this.dataBean = dataBean;
		}

		@Override
		public void onClick(View v) {
			if(dataBean.isStatus()){
				dataBean.isStatus=false;
				disableMode.setStatModetoApp(SortInt,dataBean.packagename,false);
				disableMode.runCommand();
			}else{
				dataBean.isStatus=true;
                disableMode.setStatModetoApp(SortInt,dataBean.packagename,true);
                disableMode.runCommand();
			}
		}
	}
/**
 * Same toggle-then-run pattern as the status listener, using isNavbar and setNavbarModetoApp.
 */
class NavbarClickListener implements View.OnClickListener {
		private final DataBean dataBean;

		NavbarClickListener(DataBean dataBean) {
			this.dataBean = dataBean;
		}

		@Override
		public void onClick(View v) {
			if(dataBean.isNavbar){
				dataBean.isNavbar=false;
				disableMode.setNavbarModetoApp(SortInt,dataBean.packagename,false);
				disableMode.runCommand();
			}else{
				dataBean.isNavbar=true;
                disableMode.setNavbarModetoApp(SortInt,dataBean.packagename,true);
                disableMode.runCommand();
			}
		}
	}
	
	@Override
	public void notifyDataSetChanged() {
		// Every refresh saves the full list by default. For example, each bulk check change in
		// SelectActivity rewrites "applist".
		if(saveData){
		Log.d("eeeedmDatas",mDatas.size()+"");
		ListDataSave.clearSharedPreference(this.mContext, "applist");
		ListDataSave.setSharedPreference(this.mContext, "applist", mDatas);
		}
		super.notifyDataSetChanged();
	}
	/**
	 * Turns saving off only for this one refresh, then restores the default so later refreshes
	 * save again.
	 */
	public void notifyDataSetChangedNotSaveData() {
		saveData = false;
		notifyDataSetChanged();
		saveData = true;
	}
	

}

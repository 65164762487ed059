/*
 * Shows a non-cancelable dialog of five checkboxes that apply one hide or show action to a list of
 * package names, recording the choices in static Sort flags. Boxes 1–3 and boxes 4–5 lock each
 * other out, and a group is re-enabled only once the other group is fully unchecked. Confirm
 * starts worker threads that rewrite comma-wrapped package lists stored through Control, then run
 * DisableMode or open the accessibility service. Cancel and every new showDialog reset the flags.
 */
package com.mycompany.hideno;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.ArrayList;

public class DialogBuilder
{
    protected CheckBox checkBox1;
	protected CheckBox checkBox2;
	protected CheckBox checkBox3;
	protected CheckBox checkBox4;
	protected CheckBox checkBox5;
	protected Button bt_confirm;
	protected Button bt_cancel;
	
	protected Context mcontext;
	/**
	 * Replaced by the caller's list in showDialog, and the worker threads read that same list.
	 */
	protected ArrayList<String> packagenames = new ArrayList<String>();	protected Dialog mDialog;
	
	/**
	 * The flags are reset first because the Sort fields are static and may still hold the previous
	 * dialog's choices.
	 */
	public void showDialog(Context context,ArrayList<String> packages){
		chushihua();
		mDialog = new Dialog(context);
		//设置无标题
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		packagenames = packages;
		mcontext = context;
		View v = LayoutInflater.from(context).inflate(R.layout.dialog, null);
		mDialog.setTitle("多选操作");

	    mDialog.setContentView(v);
		mDialog.show();
		mDialog.setCancelable(false);
		// Views are looked up only after setContentView, and listeners are attached only after the
		// views exist; in any other order the fields would still be null.
		initDialogView(v);
		initDialogListener();
	}
	
	private void initDialogView(View v){
		checkBox1 = (CheckBox) v.findViewById(R.id.dialogCheckBox1);
		checkBox2 = (CheckBox) v.findViewById(R.id.dialogCheckBox2);
		checkBox3 = (CheckBox) v.findViewById(R.id.dialogCheckBox3);
		checkBox4 = (CheckBox) v.findViewById(R.id.dialogCheckBox4);
		checkBox5 = (CheckBox) v.findViewById(R.id.dialogCheckBox5);
		bt_confirm = (Button) v.findViewById(R.id.dialogButton1);
		bt_cancel = (Button) v.findViewById(R.id.dialogButton2);
		
	}
	
	private void initDialogListener(){
		checkBox1.setOnCheckedChangeListener(new CheckBox1Listener());
		checkBox2.setOnCheckedChangeListener(new CheckBox2Listener());
		checkBox3.setOnCheckedChangeListener(new CheckBox3Listener());
		checkBox4.setOnCheckedChangeListener(new CheckBox4Listener());
		checkBox5.setOnCheckedChangeListener(new CheckBox5Listener());
		bt_confirm.setOnClickListener(new ConfirmClickListener());
		bt_cancel.setOnClickListener(new CancelClickListener());
	}
	
	
	
	/**
	 * Box 1 sends hiding to the window-manager lists; like boxes 2 and 3, it disables the show
	 * boxes while it is checked.
	 */
	class CheckBox1Listener implements CompoundButton.OnCheckedChangeListener{
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
		{
			if(isChecked){
				Sort.isCK1 = true;
				checkBox4.setEnabled(false);
				checkBox5.setEnabled(false);
			}else{
				Sort.isCK1 = false;
				// The show boxes come back only when none of boxes 1–3 is checked; e.g. unchecking
				// 1 while 2 is still checked leaves 4 and 5 disabled.
				if(!Sort.isCK2 && !Sort.isCK3){
					checkBox4.setEnabled(true);
					checkBox5.setEnabled(true);
				}
			}
		}
	}
	
	/**
	 * Box 2 selects the status-bar list for hiding.
	 */
	class CheckBox2Listener implements CompoundButton.OnCheckedChangeListener{

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
		{
			if(isChecked){
				Sort.isCK2 = true;
				checkBox4.setEnabled(false);
				checkBox5.setEnabled(false);
			}else{
				Sort.isCK2 = false;
				if(!Sort.isCK3 && !Sort.isCK1){
					checkBox4.setEnabled(true);
					checkBox5.setEnabled(true);
				}
			}
		}
	
	}
	
	/**
	 * Box 3 selects the navigation-bar list for hiding.
	 */
	class CheckBox3Listener implements CompoundButton.OnCheckedChangeListener{

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
		{
			if(isChecked){
				Sort.isCK3= true;
				checkBox4.setEnabled(false);
				checkBox5.setEnabled(false);
			}else{
				Sort.isCK3 = false;
				if(!Sort.isCK2 && !Sort.isCK1){
					checkBox4.setEnabled(true);
					checkBox5.setEnabled(true);
					}
			}
		}
	
	}
	
	/**
	 * Box 4 removes names from both status-bar lists; checking it disables boxes 1–3.
	 */
	class CheckBox4Listener implements CompoundButton.OnCheckedChangeListener{

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
		{
			if(isChecked){
				Sort.isCK4=true;
				checkBox1.setEnabled(false);
				checkBox2.setEnabled(false);
				checkBox3.setEnabled(false);
				}else{
				Sort.isCK4 = false;
				// The hide boxes return only once box 5 is also unchecked.
				if(!Sort.isCK5){
					checkBox1.setEnabled(true);
					checkBox2.setEnabled(true);
					checkBox3.setEnabled(true);
				}
			}
		}

	}
	
	class CheckBox5Listener implements CompoundButton.OnCheckedChangeListener{

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
		{
			if(isChecked){
				Sort.isCK5= true;
				checkBox1.setEnabled(false);
				checkBox2.setEnabled(false);
				checkBox3.setEnabled(false);
				}else{
					Sort.isCK5 = false;
				if(!Sort.isCK4){
					checkBox1.setEnabled(true);
					checkBox2.setEnabled(true);
					checkBox3.setEnabled(true);
				}
			}
		}

	}
	
	class ConfirmClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v)
		{
			// Hide and show each run on their own thread, and the dialog is dismissed without
			// waiting for either.
			if(Sort.isCK1){
				hidebyWM();
			}
			else
			hide();
			// Always started. When neither box 4 nor 5 is checked, it skips the list updates but
			// still opens the accessibility service.
			show();
			mDialog.dismiss();
		}
	}
	
	class CancelClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v)
		{
			chushihua();
			mDialog.dismiss();
		}

	}
	
	private void hide(){
		new Thread(new HideTask()).start();
	}
	
   private void hidebyWM(){
		new Thread(new HideWindowManagerTask()).start();
	}
	
	private void show(){
		new Thread(new ShowTask()).start();
	}
	
	//重置多选开关
	private void chushihua(){
			Sort.isCK1 = false;
			Sort.isCK2 = false;
			Sort.isCK3 = false;
			Sort.isCK4 = false;
			Sort.isCK5 = false;
	}
	
    class HideTask implements Runnable{
		@Override
		public void run()
		{
			String pgName;
			//未选择隐藏类操作则返回
			if(!(Sort.isCK2|Sort.isCK3)){
				return;
			}
			// Lists are stored as comma-wrapped names, e.g. ",a,b,". Searching for ",pkg," matches
			// whole names only, so "a" does not match inside "ab".
			pgName = ",";
			Control ct_hide = new Control(mcontext);
			String status_tag;
			status_tag=ct_hide.getApptoSp("status_tag");
			String navbar_tag=ct_hide.getApptoSp("navbar_tag");
			
			if(packagenames.size()!=0){
				for(int i=0;i<packagenames.size();i++){
					String pkStr = packagenames.get(i);
					// Removing an existing entry before appending keeps a name from being listed
					// twice. With status_tag ",a,b," and packages [b,c], it becomes ",a," and then
					// ",a,,b,c,".
					if(status_tag.contains(","+pkStr+",")&Sort.isCK2)//若包名已存在，则删除，以便添加更新
						status_tag=status_tag.replace(","+pkStr+",", ",");
					if(navbar_tag.contains(","+pkStr+",")&Sort.isCK3)
						navbar_tag=navbar_tag.replace(","+pkStr+",", ",");
					pgName=pgName+packagenames.get(i)+",";
				}
				if(Sort.isCK2){
					ct_hide.setApptoSp("status_tag", status_tag + pgName);
				}
				if(Sort.isCK3){
					ct_hide.setApptoSp("navbar_tag", navbar_tag + pgName);
				}
				
				// Reached only for a non-empty package list, and only after the selected lists
				// have been written.
				DisableMode disable =new DisableMode(mcontext);
				disable.runCommand();
			}
		}
    }
    
    /**
     * Same update as HideTask, but on status_wm_tag and navbar_wm_tag saved with setApptoSpWM.
     * Instead of DisableMode it ends by opening the accessibility service, which happens even when
     * no hide box is checked.
     */
    class HideWindowManagerTask implements Runnable{
    	@Override
    	public void run() {
            String pgName;
            //选择了隐藏类操作才更新记录
            if(Sort.isCK2|Sort.isCK3){
            pgName = ",";
            Control ct_hide = new Control(mcontext);
            String status_tag;
            status_tag=ct_hide.getApptoSp("status_wm_tag");
            String navbar_tag=ct_hide.getApptoSp("navbar_wm_tag");
            
            if(packagenames.size()!=0){
                for(int i=0;i<packagenames.size();i++){
                    String pkStr = packagenames.get(i);
                    if(status_tag.contains(","+pkStr+",")&Sort.isCK2)//若包名已存在，则删除，以便添加更新
                        status_tag=status_tag.replace(","+pkStr+",", ",");
                    if(navbar_tag.contains(","+pkStr+",")&Sort.isCK3)
                        navbar_tag=navbar_tag.replace(","+pkStr+",", ",");
                    pgName=pgName+packagenames.get(i)+",";
                }
                if(Sort.isCK2){
                    ct_hide.setApptoSpWM("status_wm_tag", status_tag + pgName);
                }
                if(Sort.isCK3){
                    ct_hide.setApptoSpWM("navbar_wm_tag", navbar_tag + pgName);
                }
            }
            }
            OpenAccessibilityService.autoOpenAccessibilityService(mcontext);

    	}
    	
    }

	
	   class ShowTask implements Runnable{
			@Override
			public void run()
			{
				// Empty branch: with neither box 4 nor 5 checked, only the accessibility call at
				// the end runs.
				if(!(Sort.isCK4|Sort.isCK5)){
				}else{
				Control ct_show = new Control(mcontext);
				String status_tag=ct_show.getApptoSp("status_tag");//已隐藏
				String navbar_tag=ct_show.getApptoSp("navbar_tag");
				String statusWMtag;
				statusWMtag=ct_show.getApptoSp("status_wm_tag");
				String navbarWMtag=ct_show.getApptoSp("navbar_wm_tag");
				if(packagenames.size()!=0){
					for(int i=0;i<packagenames.size();i++){
						String pkTag = packagenames.get(i);
						if(status_tag.contains(","+pkTag+",")&Sort.isCK4)	//若包名已存在，则删除，以便移除
							status_tag=status_tag.replace(","+pkTag+",", ",");
						if(navbar_tag.contains(","+pkTag+",")&Sort.isCK5)
							navbar_tag=navbar_tag.replace(","+pkTag+",", ",");
						
						// Each selected name is removed from both the plain list and the
						// window-manager list, so showing undoes either way of hiding.
						if(statusWMtag.contains(","+pkTag+",")&Sort.isCK4)//若包名已存在，则删除，以便移除
							statusWMtag=statusWMtag.replace(","+pkTag+",", ",");
						if(navbarWMtag.contains(","+pkTag+",")&Sort.isCK5)
							navbarWMtag=navbarWMtag.replace(","+pkTag+",", ",");
					}
					
					// A bar's lists are written only when its box is checked, so the stored lists
					// of an unchecked bar stay as they were.
					if(Sort.isCK4){
						ct_show.setApptoSp("status_tag", status_tag);
						ct_show.setApptoSpWM("status_wm_tag", statusWMtag);

					}
						
					if(Sort.isCK5){
						ct_show.setApptoSp("navbar_tag", navbar_tag);
						ct_show.setApptoSpWM("navbar_wm_tag", navbarWMtag);

					}
					
					DisableMode disable =new DisableMode(mcontext);
					disable.runCommand();

				}
				}
	            // Runs on this worker thread after any list updates and DisableMode have finished.
	            OpenAccessibilityService.autoOpenAccessibilityService(mcontext);

			}
			
		}
}

/*
 * Main list screen: loads the saved app list from shared preferences and shows it through
 * MyAdapter. Tapping any row toggles selection mode, which shows or hides three action buttons.
 * Those buttons invert all checks, clear them, or collect the checked package names and pass them
 * to a DialogBuilder. onCreate also starts a background thread that sets the accessibility-service
 * setting, and it issues a pm grant for the boot-completed permission. Bulk check changes go
 * through mAdapter.notifyDataSetChanged, so each one also rewrites the saved list.
 */
package com.mycompany.hideno;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Toast;

import java.util.ArrayList;

public class SelectActivity extends Activity
{
    private ArrayList<DataBean> mDatas;
    private MyAdapter mAdapter;
    /**
     * Both are replaced on each onCreate, so they refer to the most recently created activity.
     */
    private static Control contrl;
    private static DisableMode dm;
    private ImageButton rechooseButton;
    private ImageButton cancelButton;
    private ImageButton opreationButton;
    private ImageButton searchButton;
    private ScrollView Scroller;
    private LinearLayout linearlayout;
    private ListView listView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        ADRTLogCatReader.onContext(this, "com.aide.ui");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listActivity1);
        listView = (ListView)findViewById(R.id.listActivityListView1);
        Scroller = (ScrollView)findViewById(R.id.listActivityScrollView1);
        rechooseButton = (ImageButton)findViewById(R.id.btn_Revechoose);
        cancelButton = (ImageButton)findViewById(R.id.btn_cancle);
        opreationButton = (ImageButton)findViewById(R.id.btn_opreation);
        searchButton = (ImageButton)findViewById(R.id.btn_search);
        
        rechooseButton.setOnClickListener(new rechooseClicklistener());
        cancelButton.setOnClickListener(new cancleClicklistener());
        opreationButton.setOnClickListener(new opreationClicklistener());
        // The action buttons start hidden to match the adapter's initial selectionMode of false.
        try{
        rechooseButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        opreationButton.setVisibility(View.GONE);
        }catch(Exception e){
        Log.d("错",(e.getMessage()+e.getCause()));
        }
        // The same list object is passed to the adapter, so check changes made here are what the
        // adapter shows and saves.
        mDatas = ListDataSave.getSharedPreference(this, "applist");
        // Shows the number of loaded entries as a toast.
        Toast.makeText(this, mDatas.size()+"", Toast.LENGTH_LONG).show();
        mAdapter = new MyAdapter(this, mDatas);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new listitenOnclicklistener());
        
        
    
        contrl = new Control(this);
        dm = new DisableMode(this);
        // Runs on its own thread because the shell path sleeps 500 ms.
        autoOpenAccessibilityService(this);
        dm.getShellResult("pm grant com.mycompany.hideno " + "android.permission.RECEIVE_BOOT_COMPLETED");   
        
        
        
    }
    
    /**
     * Does nothing outside selection mode. Otherwise it checks every entry and the refresh also
     * saves the list.
     */
    public void btnSelectAllList(View v)
    {
        if (mAdapter.selectionMode)
        {
            for (int i = 0; i < mDatas.size(); i++)
            {
                mDatas.get(i).isCheck = true;
            }
            mAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Outside selection mode nothing changes. Otherwise every check is cleared and the list is
     * saved.
     */
    public void btnNoList(View v)
    {
        if (mAdapter.selectionMode)
        {
            for (int i = 0; i < mDatas.size(); i++)
            {
                mDatas.get(i).isCheck = false;
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Inverts each entry's check. For example, states true, false, true become false, true, false.
     * Only works in selection mode.
     */
    public void btnfanxuanList(View v)
    {
        if (mAdapter.selectionMode)
        {
            for (int i = 0; i < mDatas.size(); i++)
            {
                if (mDatas.get(i).isCheck)
                {
                    mDatas.get(i).isCheck = false;
                }
                else
                {
                    mDatas.get(i).isCheck = true;
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns an empty list outside selection mode. Otherwise it returns the checked package names
     * in list order, possibly none.
     */
    public ArrayList<String> btnOperateList(View v)
    {
        
        ArrayList<String> checklist=new ArrayList<String>();
        if (mAdapter.selectionMode)
        {
            
            for (int i = 0; i < mDatas.size(); i++)
            {
                
                if (mDatas.get(i).isCheck)
                {
                   checklist.add(mDatas.get(i).packagename);
                }
            }
            
            return checklist;
            
        }
        return checklist;
    
        

    }
    /**
     * Returns at once, and the settings writes finish later on the new thread.
     */
    public void autoOpenAccessibilityService(Context context){
    	new Thread(new AutoOpenAccessibilityTask(context)).start();
    }
    class AutoOpenAccessibilityTask implements Runnable
	{
		private final Context context;

		public void run()
		{       
            OpenAccessibilityService.autoOpenAccessibilityService(this.context);
        }
        
		AutoOpenAccessibilityTask(Context context)
		{
			this.context = context;
		}
	}

    /**
     * Wired to the invert action.
     */
    class rechooseClicklistener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            btnfanxuanList(v);
        }
    }
    
    /**
     * Wired to the clear-all action, not to leaving selection mode.
     */
    class cancleClicklistener implements View.OnClickListener
    {

        @Override
        public void onClick(View v)
        {
            SelectActivity.this.btnNoList(v);
        }
    }

    class opreationClicklistener implements View.OnClickListener
    {

        @Override
        public void onClick(View v)
        {
           // The list may be empty, and it is still passed to the dialog.
           ArrayList<String> packagenamelist = SelectActivity.this.btnOperateList(v);
           
           DialogBuilder db = new DialogBuilder();
            db.showDialog(SelectActivity.this, packagenamelist);
        }
    }
    class listitenOnclicklistener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			if (!mAdapter.selectionMode)
            {
                rechooseButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                opreationButton.setVisibility(View.VISIBLE);
                mAdapter.selectionMode = true;
            }
            else
            {
                rechooseButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                opreationButton.setVisibility(View.GONE);
                mAdapter.selectionMode = false;
            }
            mAdapter.notifyDataSetChanged();
        
        
        }
        
      
        
		}
class searchClicklistener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
		}
	}
    class changeColor implements View.OnFocusChangeListener{

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
		}
	}
}

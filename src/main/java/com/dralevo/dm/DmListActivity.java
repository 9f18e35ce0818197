/*
 * Builds the main menu: a fixed list of categories, each a map of dcode and title, shown through
 * DmListAdapter. Tapping an item opens DmHisActivity for "his" and DmDetailActivity for every
 * other code, passing dcode and dtitle as extras. On start it also initialises the speech utility
 * that DmDetailActivity's synthesizer relies on and, on a background thread, deletes detail rows
 * whose ids DeleteData returns.
 */
package com.dralevo.dm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.iflytek.cloud.SpeechUtility;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class DmListActivity extends Activity {

	private ListView listView; 
	private DmListAdapter adapter;
	
	/**
	 * The same list goes to the adapter, and click positions index into it, so insertion order is
	 * display order.
	 */
	private ArrayList<HashMap<String, String>> mvf = new ArrayList<HashMap<String, String>>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dm_list);
		// umeng更新
		UmengUpdateAgent.update(this);
		// 初始化语音
		SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APPID");
		
		listView = (ListView) findViewById(R.id.dm_list_list);
		adapter = new DmListAdapter(this);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				String dcode = mvf.get(position).get("dcode");
				String dtitle = mvf.get(position).get("dtitle");
				
				if("his".equals(dcode)){
					// 历史的今天
					Intent intent = new Intent(DmListActivity.this, DmHisActivity.class);
					// The extra keys must match those DmDetailActivity.onCreate reads: "dcode" and
					// "dtitle".
					intent.putExtra("dcode", dcode);
					intent.putExtra("dtitle", dtitle);
					startActivity(intent);
					overridePendingTransition(R.anim.right_to_left,	R.anim.left_to_right);
				}else{
					// 详情
					Intent intent = new Intent(DmListActivity.this, DmDetailActivity.class);
					intent.putExtra("dcode", dcode);
					intent.putExtra("dtitle", dtitle);
					startActivity(intent);
					overridePendingTransition(R.anim.right_to_left,	R.anim.left_to_right);
				}
			}
		});
		
		// "sc" opens DmDetailActivity in favourites mode, which that screen recognises by this
		// exact code.
		HashMap<String, String> mp1 = new HashMap<String, String>();
		mp1.put("dcode", "sc");
		mp1.put("dtitle", "我的收藏");
		mvf.add(mp1);
		
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("dcode", "dm");
		mp.put("dtitle", "灯谜");
		mvf.add(mp);
		
		HashMap<String, String> mp2 = new HashMap<String, String>();
		mp2.put("dcode", "jzw");
		mp2.put("dtitle", "脑筋急转弯");
		mvf.add(mp2);
		
		HashMap<String, String> mp3 = new HashMap<String, String>();
		mp3.put("dcode", "rkl");
		mp3.put("dtitle", "绕口令");
		mvf.add(mp3);
		
		HashMap<String, String> mp4 = new HashMap<String, String>();
		mp4.put("dcode", "his");
		mp4.put("dtitle", "历史上的今天");
		mvf.add(mp4);
		
		HashMap<String, String> mp5 = new HashMap<String, String>();
		mp5.put("dcode", "xy");
		mp5.put("dtitle", "世说新语");
		mvf.add(mp5);
		
		HashMap<String, String> mp6 = new HashMap<String, String>();
		mp6.put("dcode", "zg");
		mp6.put("dtitle", "周公解梦");
		mvf.add(mp6);
		
		HashMap<String, String> mp7 = new HashMap<String, String>();
		mp7.put("dcode", "dl");
		mp7.put("dtitle", "对联");
		mvf.add(mp7);
		
		HashMap<String, String> mp8 = new HashMap<String, String>();
		mp8.put("dcode", "yy");
		mp8.put("dtitle", "谚语");
		mvf.add(mp8);
		
		HashMap<String, String> mp9 = new HashMap<String, String>();
		mp9.put("dcode", "xhy");
		mp9.put("dtitle", "歇后语");
		mvf.add(mp9);
		
		HashMap<String, String> mp10 = new HashMap<String, String>();
		mp10.put("dcode", "xz");
		mp10.put("dtitle", "十二星座");
		mvf.add(mp10);
		
		HashMap<String, String> mp11 = new HashMap<String, String>();
		mp11.put("dcode", "sx");
		mp11.put("dtitle", "十二生肖");
		mvf.add(mp11);
			
		
		// addItems receives the filled list; notifyDataSetChanged then redraws the ListView.
		adapter.addItems(mvf);
        adapter.notifyDataSetChanged();
        
        new Thread() {
			public void run() {
				// Runs on its own thread so the database deletes don't hold up the menu.
				DeleteData deleteData = new DeleteData();
				ArrayList<String> list = deleteData.getData("dm");
				for (String did : list) {
					// 只接受数字id，避免拼接进SQL
					if (did == null || !did.matches("-?\\d+")) {
						// Example: "42" and "-7" pass; "12a", "" and null are skipped.
						continue;
					}
					// 删除
					DBManager_dm_detail manager = new DBManager_dm_detail(DmListActivity.this);
					String delete = "delete from mi_dm_detail where id="+did;
					manager.exesql(delete);
				}
				
			}
		}.start();
	}
	
	/**
	 * Back closes the menu with the zoom-out animation; the second finish still runs if the first
	 * block throws.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) { // 按下的如果是BACK，同时没有重复	
			try {
				finish();
				overridePendingTransition(R.anim.zoom_in_none,	R.anim.zoom_out);
			} catch (Exception e) {
			}
			finish();			
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}

/*
 * Shows today's events in history. A background thread fetches a JSON list for the current day and
 * month, turns it into one HTML paragraph and caches it under the date. When the fetch returns
 * null it reads today's cached HTML instead. The result is left in html, and MyHandler, created on
 * the UI thread, loads it into the WebView or shows a toast when it is empty.
 */
package com.dralevo.dm;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class DmHisActivity extends Activity{
	RelativeLayout mAdContainer;
	private View mLoading;
	private WebView mWebCnt;
	private MyHandler myhandler;
	String html = "";
	String dateKey = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dm_his);

		mLoading = findViewById(R.id.gs_loading);
		// 内容
		mWebCnt = (WebView) findViewById(R.id.dm_detail_web);
	
		mWebCnt.setBackgroundColor(Color.TRANSPARENT);
		myhandler = new MyHandler();

		mLoading.setVisibility(View.VISIBLE);
		// 时间
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		// dateKey has the form yyyyMMdd, so substring(4,6) is the two-digit month and
		// substring(6,8) the day; it also keys the cache row.
		dateKey = sdf.format(new Date());
		
		// 获取信息
		new Thread() {
			public void run() {
				html="";
				// 解析
				try {
					// 今天的日期中的日和月
					String day = dateKey.substring(6,8);
					String month = dateKey.substring(4,6);
					// 链接
					String url = "http://su.i.sogou.com/wnl/getHistoryList.php?day="+day+"&month="+month;
					String dataString = new Weburl().getDataDetail(url, "utf-8");
					if(null!=dataString){
						JSONArray jsonArray = JSONArray.parseArray(dataString);
						// Each item adds a bold title followed by its content, with dl tags
						// removed and each dt shown as an indent ending in a line break.
						html = html+"<p style='font-size:18px;line-height:1.5;'>";
						for(int i=0;i<jsonArray.size();i++){
							JSONObject job = jsonArray.getJSONObject(i);
							html = html+"<b>"+job.getString("title")+"</b><br/>";
							String content = job.getString("content");
							content = content.replaceAll("<dl>", "");
							content = content.replaceAll("<dt>", "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
							content = content.replaceAll("</dt>", "<br/>");
							html = html +content;
						}
						html = html+"</p>";
						// 保存
						HashMap<String, String> mp = new HashMap<String, String>();
						mp.put("ddate", dateKey);
						mp.put("dtext", html);
						DBManager_dm_his manager=new DBManager_dm_his(DmHisActivity.this);
						// Caches the built HTML under today's dateKey for later offline opens.
						manager.addcach(mp);						
					}else{
						// 查询
						DBManager_dm_his manager=new DBManager_dm_his(DmHisActivity.this);
						// Uses the copy saved by an earlier successful fetch for the same dateKey.
						HashMap<String, String> mp = manager.query_detail("select * from mi_his where datekey='"+dateKey+"'");
						html = mp.get("dtext");
					}
					
				} catch (Exception e) {
					// 解析失败时不显示解析了一半的内容
					html = "";
				}
				// 显示
				Message msg = new Message();
				msg.what = 100;
				myhandler.sendMessage(msg);
			}
		}.start();
	}
	
	public class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
			try{
				mLoading.setVisibility(View.GONE);
				// An empty html covers a failed parse, which the catch resets to "".
				if(!"".equals(html)){
					mWebCnt.loadDataWithBaseURL(null, html, "text/html","utf-8", null);
				}else{
					Toast.makeText(DmHisActivity.this, "获取数据失败请稍后重试",
							Toast.LENGTH_SHORT).show();
				}
				}catch(Exception e){}
				break;
			}
		}

	}

}

/*
 * Shows one entry at a time from the category whose code arrives in the intent, reading rows
 * through the DBManager helpers and rendering them as HTML in two WebViews. onCreate loads the
 * entry list and start position on a background thread, then posts message 100 to MyHandler, which
 * re-reads the current row, builds the HTML and resets speech. The previous and next buttons
 * change mposition and post the same message. The code "sc" switches the queries, the favourite
 * icon and the delete action over to the favourites table. The speak button reads mText, which
 * every render refreshes.
 */
package com.dralevo.dm;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechSynthesizer;

import java.util.ArrayList;
import java.util.HashMap;

public class DmDetailActivity extends Activity {

	RelativeLayout mAdContainer;
	private View mLoading;
	private String dcode;
	private String dtitle;
	private WebView mWebCnt;
	private WebView mWebPass;
	private MyHandler myhandler;
	// 上
	private View btnShang;
	// 声音
	private View btnSound;
	// 查看
	private RelativeLayout btnChakan;
	// 下
	private View btnXia;
	// 结果
	private String dans;
	// 语音
	private SpeechSynthesizer mTts;
	/**
	 * Rows of the current category, each with at least a "did" key; the loader thread replaces it
	 * wholesale and everything else indexes it with mposition.
	 */
	private ArrayList<HashMap<String, String>> mvf = new ArrayList<HashMap<String, String>>();
	/**
	 * Index into mvf of the entry on screen; shang and xia keep it within 0 to mvf.size() - 1.
	 */
	private int mposition = 0;
	/**
	 * Tag-free text of the last rendered entry, produced by Tool.delHTMLTag; this is what the
	 * synthesizer reads.
	 */
	private String mText = "";
	// 0初始值，1播放中，2暂停
	private String state = "0";
	// 收藏
	private ImageView soucang;
	// 分类
	private String fenlei = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dm_detail);

		// 获取参数
		Bundle bundle = this.getIntent().getExtras();
		dcode = bundle.getString("dcode");
		dtitle = bundle.getString("dtitle");
		// fenlei keeps the code from the intent because MyHandler overwrites dcode with each row's
		// own code; favourites handling and the saved position key on fenlei.
		fenlei = dcode;

		// 初始化
		init();
		mTts = SpeechSynthesizer.createSynthesizer(DmDetailActivity.this, null);
		myhandler = new MyHandler();
		// 喜欢
		soucang = (ImageView) findViewById(R.id.detail_soucang);
		if ("sc".equals(fenlei)) {
			// 是收藏，则删除图标
			soucang.setImageResource(R.drawable.ic_delete);
		}

		soucang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Does nothing until the loader thread has filled mvf.
				if (null != mvf && mvf.size() > 0) {
					// 收藏分类
					if ("sc".equals(fenlei)) {
						// 执行删除
						String did = mvf.get(mposition).get("did");
						String sql = "delete from mi_soucang where id=" + did;
						DBManager_dm_soucang manager = new DBManager_dm_soucang(
								DmDetailActivity.this);
						// mvf is not changed here, so the deleted entry stays in the list and on
						// screen for this visit.
						manager.exesql(sql);
						// 提示
						Toast.makeText(DmDetailActivity.this, "删除成功", Toast.LENGTH_SHORT)
								.show();
					} else {
						// 收藏
						// 查询
						String did = mvf.get(mposition).get("did");
						String sql = "select id ,code,text,ans from mi_dm_detail where id="
								+ did;
						DBManager_dm_detail manager = new DBManager_dm_detail(
								DmDetailActivity.this);
						// Reads the full detail row (id, code, text, answer) so addcach can copy
						// it into the favourites table.
						HashMap<String, String> mp = manager
								.query_detail(sql);
						// 添加
						DBManager_dm_soucang manager2 = new DBManager_dm_soucang(DmDetailActivity.this);
						manager2.addcach(mp);
						// 提示
						Toast.makeText(DmDetailActivity.this, "添加收藏成功",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		// The spinner stays up until MyHandler handles message 100.
		mLoading.setVisibility(View.VISIBLE);
		new Thread() {
			public void run() {
				// Favourites always open at the first entry; other categories call fresh first,
				// then getP, which is given the loaded list and picks the start index.
				if ("sc".equals(fenlei)) {
					mvf = new DmMainFind().find(DmDetailActivity.this,
							dcode);
					mposition = 0;
				} else {
					// 先更新数据
					new DmMainFind().fresh(DmDetailActivity.this, dcode);
					mvf = new DmMainFind().find(DmDetailActivity.this,
							dcode);
					// 获取位置
					mposition = new DmMainFind().getP(DmDetailActivity.this,
							dcode, mvf);
				}

				// 显示
				Message msg = new Message();
				// 100 is the only code MyHandler handles; sending it moves rendering back to the
				// UI thread.
				msg.what = 100;
				myhandler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * 初始化数据
	 */
	private void init() {
		mLoading = findViewById(R.id.gs_loading);
		// 文字
		TextView dm_detail_top_head_txt = (TextView) findViewById(R.id.dm_detail_top_head_txt);
		dm_detail_top_head_txt.setText(dtitle);
		// 内容
		mWebCnt = (WebView) findViewById(R.id.dm_detail_web_cnt);
		mWebCnt.setBackgroundColor(Color.TRANSPARENT);
		// 答案
		mWebPass = (WebView) findViewById(R.id.dm_detail_web_pass);
		mWebPass.setBackgroundColor(Color.TRANSPARENT);
		// 上
		btnShang = findViewById(R.id.dm_detail_shang_ly);
		// 下
		btnXia = findViewById(R.id.dm_detail_xia_ly);
		// 声音
		btnSound = findViewById(R.id.dm_detail_sound_ly);
		// 查看
		btnChakan = (RelativeLayout) findViewById(R.id.dm_detail_chakan_ly);
		btnChakan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mWebPass.setVisibility(View.VISIBLE);
				mWebPass.setBackgroundColor(Color.TRANSPARENT);
				// Shows the answer HTML that getans built for the entry now on screen.
				mWebPass.loadDataWithBaseURL(null, dans, "text/html", "utf-8",
						null);
			}
		});
		// 上
		btnShang.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 谜底
				mWebPass.setVisibility(View.GONE);
				// The answer is hidden before moving so a new entry never opens with the previous
				// answer visible.
				shang();
			}
		});
		// 下
		btnXia.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 谜底
				mWebPass.setVisibility(View.GONE);
				xia();
			}
		});
		// state goes 0 to 1 on start, 1 to 2 on pause and 2 to 1 on resume, and MyHandler resets
		// it to 0 on each new entry. If state is 1 but the engine has finished, isSpeaking is
		// false, so the click falls through and reading starts again from the beginning.
		btnSound.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 朗读（读完或没能开始时重新朗读）
				if ("1".equals(state) && mTts.isSpeaking()) {
					mTts.pauseSpeaking();
					state = "2";
				} else if ("2".equals(state)) {
					mTts.resumeSpeaking();
					state = "1";
				} else {
					// 先设置参数
					setParam();
					// A non-zero code means the start failed; state still becomes 1, but since
					// nothing is speaking the next click starts over.
					int code = mTts.startSpeaking(mText, null);
					state = "1";
					if (code != 0) {
						Toast.makeText(DmDetailActivity.this, "播放失败，请稍后重试",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

	/**
	 * 上一个
	 */
	private void shang() {
			try{
			// Example: at mposition 0 the test 0 - 1 >= 0 fails and only the toast is shown.
			if (mposition - 1 >= 0) {
				mposition = mposition - 1;
				Message msg = new Message();
				msg.what = 100;
				myhandler.sendMessage(msg);
			} else {
				Toast.makeText(DmDetailActivity.this,
						"亲，已经是第一条了，接着往下看哦", Toast.LENGTH_SHORT).show();
			}
			}catch(Exception e){}
	}

	/**
	 * 下一个
	 */
	private void xia() {
			try{
			// At the last entry (mposition = size - 1) the test fails and nothing happens.
			if (mposition + 1 < mvf.size()) {
				mposition = mposition + 1;
				Message msg = new Message();
				msg.what = 100;
				myhandler.sendMessage(msg);
			}
			}catch(Exception e){}
	}

	/**
	 * 处理内容
	 */
	String getans(String content) {
		// Turns &abl; into line breaks and the &amp;il; … &amp;ir; pair into an img tag whose src
		// is the text between them, then wraps the result in a red block; the result becomes dans.
		content = content
				.replaceAll("&abl;", "<br/>")
				.replaceAll(
						"&amp;il;",
						"<img style='width:100%;max-width:300px;height:auto;' src='")
				.replaceAll("&amp;ir;", "' />");
		content = "<div style='margin-top:10px;color:#ff0000;font-size:18px;line-height:1.5;word-wrap:break-word;word-break:break-all;'>"
				+ content + "</div>";
		return content;
	}

	String gethtml(String content) {
		content = content
				.replaceAll("&abl;", "<br/>")
				.replaceAll(
						"&amp;il;",
						"<img style='width:100%;max-width:300px;height:auto;' src='")
				.replaceAll("&amp;ir;", "' />");
		content = "<div style='margin-top:10px;color:#333;font-size:18px;line-height:1.5;word-wrap:break-word;word-break:break-all;'>"
				+ content + "</div>";
		// Refreshing mText here keeps the text read aloud matched to the entry last rendered.
		mText = Tool.delHTMLTag(content);
		return content;
	}

	/**
	 * Used for categories that show their answer inline: qus becomes a centred heading above the
	 * converted body, and images here have no max width.
	 */
	String gethtml(String qus, String content) {
		content = content
				.replaceAll("&abl;", "<br/>")
				.replaceAll(
						"&amp;il;",
						"<img style='width:100%;height:auto;' src='")
				.replaceAll("&amp;ir;", "' />");
		// 题目
		qus = "<p style='text-align:center;font-size:20px;color:#000;line-height:26px;word-wrap:break-word;word-break:break-all;'>"
				+ qus + "</p>";
		// 内容
		content = qus
				+ "<div style='margin-top:10px;color:#333;font-size:18px;line-height:1.5;word-wrap:break-word;word-break:break-all;'>"
				+ content + "</div>";
		mText = Tool.delHTMLTag(content);
		return content;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Stores the current entry id as the position for fenlei, deleting the old row before
		// inserting the new one. If mvf is empty, mvf.get throws, the save is skipped and the
		// second finish still closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) { // 按下的如果是BACK，同时没有重复
			// 先保存位置
			try {
				// 先删除
				String sql = "delete from mi_dm_position where code='" + fenlei
						+ "'";
				DBManager_dm_detail manager = new DBManager_dm_detail(
						DmDetailActivity.this);
				manager.exesql(sql);
				// 再添加
				HashMap<String, String> mp = new HashMap<String, String>();
				mp.put("dcode", fenlei);
				mp.put("dp", mvf.get(mposition).get("did"));
				DBManager_dm_detail manager2 = new DBManager_dm_detail(
						DmDetailActivity.this);
				manager2.addcach2(mp);
				finish();
				overridePendingTransition(R.anim.zoom_in_none,
						R.anim.zoom_out);
			} catch (Exception e) {
			}

			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 参数设置
	 */
	private void setParam() {
		// 清空参数
		mTts.setParameter(SpeechConstant.PARAMS, null);
		// 根据合成引擎设置相应参数
		mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
		// 设置在线合成发音人
		mTts.setParameter(SpeechConstant.VOICE_NAME, "xiaoyan");

		// dcode here is the code of the entry last rendered, since MyHandler overwrites it.
		if (dcode.equals("rkl")) {
			// rkl语速80
			mTts.setParameter(SpeechConstant.SPEED, "80");
		} else {
			// 设置合成语速
			mTts.setParameter(SpeechConstant.SPEED, "50");
		}

		// 设置合成音调
		mTts.setParameter(SpeechConstant.PITCH, "50");
		// 设置合成音量
		mTts.setParameter(SpeechConstant.VOLUME, "50");

		// 设置播放器音频流类型
		mTts.setParameter(SpeechConstant.STREAM_TYPE, "3");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops any reading and releases the synthesizer; it must not be used after destroy.
		mTts.stopSpeaking();
		mTts.destroy();
	}

	/**
	 * Created on the UI thread in onCreate, so handleMessage runs there; loading and navigation
	 * both end in message 100.
	 */
	public class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
			try{
				mLoading.setVisibility(View.GONE);
				if (mvf.size()>0) {
					// The row is read again on every render, from the favourites table when fenlei
					// is "sc".
					String did = mvf.get(mposition).get("did");
					// 查询
					String sql = "select id ,code,text,ans from "
							+ ("sc".equals(fenlei) ? "mi_soucang" : "mi_dm_detail")
							+ " where id=" + did;
					DBManager_dm_detail manager = new DBManager_dm_detail(
							DmDetailActivity.this);
					HashMap<String, String> mp = manager.query_detail(sql);
					// 内容
					String ans = mp.get("dans");
					String dt = mp.get("dtext");
					// The row's own category decides the layout below and the speech speed in
					// setParam.
					dcode = mp.get("dcode");

					mWebCnt.setBackgroundColor(Color.TRANSPARENT);
					// 内容
					if (dcode.equals("dl") || dcode.equals("yy")
							|| dcode.equals("xhy") || dcode.equals("rkl")
							|| dcode.equals("zg") || dcode.equals("xy")
							|| dcode.equals("xz") || dcode.equals("sx")) {
						// These categories show text and answer together through gethtml(text,
						// answer); dm and jzw show only the question and keep the answer for the
						// view button. Any other code leaves mWebCnt unchanged.
						dt = gethtml(dt, ans);
						mWebCnt.loadDataWithBaseURL(null, dt, "text/html",
								"utf-8", null);
					} else if (dcode.equals("dm") || dcode.equals("jzw")) {
						dt = gethtml(dt);
						mWebCnt.loadDataWithBaseURL(null, dt, "text/html",
								"utf-8", null);
					}
					// 答案
					dans = getans(ans);
					// 是否需要查看（对联、谚语等不需要查看）
					if (ans.equals("none") || dcode.equals("dl")
							|| dcode.equals("yy") || dcode.equals("xhy")
							|| dcode.equals("rkl") || dcode.equals("zg")
							|| dcode.equals("xy") || dcode.equals("xz")
							|| dcode.equals("sx")) {
						// The view button is hidden when the answer is "none" or already shown
						// inline.
						btnChakan.setVisibility(View.GONE);
					} else {
						if (ans != null) {
							btnChakan.setVisibility(View.VISIBLE);
						}
					}
					// Stops reading of the previous entry so the next sound click starts from
					// state 0.
					mTts.stopSpeaking();
					state = "0";
				} else {
					// An empty list means either no favourites or a failed load, told apart by
					// fenlei.
					mLoading.setVisibility(View.GONE);
					if ("sc".equals(fenlei)) {
						Toast.makeText(DmDetailActivity.this, "您暂时还没有收藏记录哦",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(DmDetailActivity.this, "获取数据失败，请稍后重试",
								Toast.LENGTH_SHORT).show();
					}
				}
				}catch(Exception e){}
				break;
			}
		}

	}

}

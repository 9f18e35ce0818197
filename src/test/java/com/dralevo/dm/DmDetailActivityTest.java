/*
 * Reaches DmDetailActivity the way a user does, through the launcher list, and checks what ends up
 * in its web views, toasts, database and speech output. Each test serves its own copy of the data,
 * so records reach the app only through its own fetches. Favourites and saved positions are read
 * back through DmMainFind and DBManager_dm_detail, and a new screen instance is opened where a
 * test needs state that outlives the previous one.
 */
package com.dralevo.dm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

public class DmDetailActivityTest extends DmTestBase {

	/**
	 * Returns the HTML the screen last passed to loadDataWithBaseURL on that web view. This is the
	 * page the app built, not what a browser would render from it.
	 */
	private static String shown(DmDetailActivity activity, int id) {
		return shadowOf((WebView) activity.findViewById(id)).getLastLoadDataWithBaseURL().data;
	}

	/**
	 * Clicks, then idles the main looper so that any work the click posted has run before the
	 * caller asserts.
	 */
	private static void tap(DmDetailActivity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Sends only the key-down event; the tests expect that event alone to finish the screen.
	 */
	private static void back(DmDetailActivity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void openingACategoryCachesItsRecordsAndShowsTheNewest() throws Exception {
		DmDetailActivity activity = open("灯谜", DmDetailActivity.class);
		assertEquals("灯谜", ((TextView) activity.findViewById(R.id.dm_detail_top_head_txt)).getText().toString());
		String html = shown(activity, R.id.dm_detail_web_cnt);
		assertTrue(html, html.contains("看图猜颜色：<br/><img style='width:100%;max-width:300px;height:auto;' src='data:image/png;base64,"));
		assertTrue(html, html.contains("CYII=' />"));
		assertEquals(3, new DmMainFind().find(activity, "dm").size());
	}

	@Test
	public void serverDownWithNothingCachedToastsTheFailure() throws Exception {
		// The server is stopped before the screen opens, so there is neither a cache nor a
		// response, and the failure toast is the only visible outcome.
		server.stop(0);
		open("灯谜", DmDetailActivity.class);
		assertEquals("获取数据失败，请稍后重试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void previousAndNextMoveThroughTheItems() throws Exception {
		// The first item cannot go back: the previous button toasts and keeps it. After that, next
		// and previous swap between the first two items.
		DmDetailActivity activity = open("脑筋急转弯", DmDetailActivity.class);
		tap(activity, R.id.dm_detail_shang_ly);
		assertEquals("亲，已经是第一条了，接着往下看哦", ShadowToast.getTextOfLatestToast());
		assertTrue(shown(activity, R.id.dm_detail_web_cnt).contains("什么书在书店里买不到？"));
		tap(activity, R.id.dm_detail_xia_ly);
		assertTrue(shown(activity, R.id.dm_detail_web_cnt).contains("什么东西越洗越脏？"));
		tap(activity, R.id.dm_detail_shang_ly);
		assertTrue(shown(activity, R.id.dm_detail_web_cnt).contains("什么书在书店里买不到？"));
	}

	@Test
	public void theAnswerShowsForRiddlesOnly() throws Exception {
		// 灯谜 items reveal an answer view through the dm_detail_chakan_ly button. 对联 hides that
		// button and shows its text followed by a 下联 label in the main view.
		DmDetailActivity riddle = open("灯谜", DmDetailActivity.class);
		tap(riddle, R.id.dm_detail_chakan_ly);
		assertEquals(View.VISIBLE, riddle.findViewById(R.id.dm_detail_web_pass).getVisibility());
		assertTrue(shown(riddle, R.id.dm_detail_web_pass).contains(">蓝色</div>"));

		DmDetailActivity couplet = open("对联", DmDetailActivity.class);
		assertEquals(View.GONE, couplet.findViewById(R.id.dm_detail_chakan_ly).getVisibility());
		assertTrue(shown(couplet, R.id.dm_detail_web_cnt).contains("书山有路勤为径<br/>下联"));
	}

	@Test
	public void backKeepsThePositionUntilNewRecordsCome() throws Exception {
		// Back after one step keeps that position, so reopening shows the second item. Once a
		// higher id, 104, is appended to the data, reopening fetches it and shows it first.
		DmDetailActivity activity = open("灯谜", DmDetailActivity.class);
		tap(activity, R.id.dm_detail_xia_ly);
		back(activity);
		assertTrue(activity.isFinishing());
		assertTrue(shown(open("灯谜", DmDetailActivity.class), R.id.dm_detail_web_cnt).contains("且宜在下"));

		// Appends to this test's own copy, which the server reads again on every request, so the
		// next open sees one more dm record.
		Files.write(data, "rec\tdm\t104\t新来的谜面\t新来的谜底\n".getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
		assertTrue(shown(open("灯谜", DmDetailActivity.class), R.id.dm_detail_web_cnt).contains("新来的谜面"));
	}

	@Test
	public void theShownItemBecomesAFavourite() throws Exception {
		// Favouriting stores the shown item under code sc; 802 is the id the test expects for the
		// first 歇后语 item.
		DmDetailActivity activity = open("歇后语", DmDetailActivity.class);
		tap(activity, R.id.detail_soucang);
		assertEquals("添加收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals("802", new DmMainFind().find(activity, "sc").get(0).get("did"));
	}

	@Test
	public void favouritesListNewestFirstAndDeleteTheShownOne() throws Exception {
		// An empty favourites list only toasts. Two favourites are then added: the second 灯谜 item,
		// followed by the first 绕口令 item.
		open("我的收藏", DmDetailActivity.class);
		assertEquals("您暂时还没有收藏记录哦", ShadowToast.getTextOfLatestToast());

		DmDetailActivity riddles = open("灯谜", DmDetailActivity.class);
		tap(riddles, R.id.dm_detail_xia_ly);
		tap(riddles, R.id.detail_soucang);
		DmDetailActivity twisters = open("绕口令", DmDetailActivity.class);
		tap(twisters, R.id.detail_soucang);
		// The cached records are wiped before the favourites are opened, which shows that
		// favourites keep their own copy of each item's text.
		new DBManager_dm_detail(twisters).exesql("delete from mi_dm_detail");

		DmDetailActivity favourites = open("我的收藏", DmDetailActivity.class);
		ImageView soucang = (ImageView) favourites.findViewById(R.id.detail_soucang);
		// Inside the favourites list, the favourite button turns into a delete button.
		assertEquals(R.drawable.ic_delete, shadowOf(soucang.getDrawable()).getCreatedFromResId());
		// The favourite added last comes first. Deleting the second one, the 灯谜 item, leaves only
		// id 302.
		assertTrue(shown(favourites, R.id.dm_detail_web_cnt).contains("吃葡萄"));
		tap(favourites, R.id.dm_detail_xia_ly);
		assertTrue(shown(favourites, R.id.dm_detail_web_cnt).contains("且宜在下"));
		tap(favourites, R.id.detail_soucang);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals("302", new DmMainFind().find(favourites, "sc").get(0).get("did"));
		assertEquals(1, new DmMainFind().find(favourites, "sc").size());
	}

	@Test
	public void readAloudSpeaksPausesResumesAndStartsAgainOnceDone() throws Exception {
		DmDetailActivity activity = open("绕口令", DmDetailActivity.class);
		View sound = activity.findViewById(R.id.dm_detail_sound_ly);
		sound.performClick();
		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		assertEquals("吃葡萄吃葡萄不吐葡萄皮，不吃葡萄倒吐葡萄皮。", tts.getLastSpokenText());
		sound.performClick();
		assertTrue(tts.isStopped());
		tap(activity, R.id.dm_detail_sound_ly);
		assertEquals(2, tts.getSpokenTextList().size());
		assertEquals(tts.getSpokenTextList().get(0), tts.getSpokenTextList().get(1));
		tap(activity, R.id.dm_detail_sound_ly);
		assertEquals(3, tts.getSpokenTextList().size());

		// After the engine is shut down, the two taps give two failure toasts. No earlier step in
		// this test toasted, so the count is exactly 2.
		ShadowTextToSpeech.getLastTextToSpeechInstance().shutdown();
		tap(activity, R.id.dm_detail_sound_ly);
		tap(activity, R.id.dm_detail_sound_ly);
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("播放失败，请稍后重试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theBannerShowsOnlyOutsideTheTwoAreas() throws Exception {
		assertEquals(0, ((ViewGroup) open("灯谜", DmDetailActivity.class).findViewById(R.id.adView)).getChildCount());

		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(40.0);
		here.setLongitude(116.4);
		shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
		assertEquals(0, ((ViewGroup) open("灯谜", DmDetailActivity.class).findViewById(R.id.adView)).getChildCount());

		here.setLatitude(31.2);
		here.setLongitude(121.5);
		shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
		assertEquals(1, ((ViewGroup) open("灯谜", DmDetailActivity.class).findViewById(R.id.adView)).getChildCount());
	}
}

/*
 * Tests the launcher list: its twelve titles in order, back finishing it, and the start-up
 * clean-up that drops cached records the server lists as removed.
 */
package com.dralevo.dm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class DmListActivityTest extends DmTestBase {

	@Test
	public void listShowsTheTwelveTitlesAndBackFinishes() {
		DmListActivity activity = Robolectric.setupActivity(DmListActivity.class);
		ListView listView = (ListView) activity.findViewById(R.id.dm_list_list);
		List<String> titles = new ArrayList<String>();
		// Builds every row through the adapter without a recycled view, so each row is freshly
		// inflated before its title is read.
		for (int i = 0; i < listView.getAdapter().getCount(); i++) {
			titles.add(((TextView) listView.getAdapter().getView(i, null, listView).findViewById(R.id.dm_list_title)).getText().toString());
		}
		assertEquals(List.of("我的收藏", "灯谜", "脑筋急转弯", "绕口令", "历史上的今天", "世说新语", "周公解梦", "对联", "谚语",
				"歇后语", "十二星座", "十二生肖"), titles);

		// Only the key-down event is sent, and the screen must finish on it.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void startRemovesTheRecordsTheServerListsAsDeleted() throws Exception {
		// Caches records 100 and 101 before the screen starts. The served data lists only 100 as
		// removed for dm, as DmMainFindTest also checks.
		for (String id : new String[] { "100", "101" }) {
			HashMap<String, String> mp = new HashMap<String, String>();
			mp.put("did", id);
			mp.put("dcode", "dm");
			mp.put("dtext", "谜面" + id);
			mp.put("dans", "谜底");
			new DBManager_dm_detail(RuntimeEnvironment.getApplication()).addcach(mp);
		}
		Robolectric.setupActivity(DmListActivity.class);
		// The removal may finish after setup returns, so the test polls for about 10 seconds until
		// one dm record is left.
		waitFor(() -> new DmMainFind().find(RuntimeEnvironment.getApplication(), "dm").size() == 1);
		ArrayList<HashMap<String, String>> left = new DmMainFind().find(RuntimeEnvironment.getApplication(), "dm");
		assertEquals(1, left.size());
		assertFalse("100".equals(left.get(0).get("did")));
	}
}

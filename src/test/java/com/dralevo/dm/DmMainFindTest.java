/*
 * Tests DmMainFind and DeleteData against the local server. It covers how getP turns a saved
 * position into a list index, what fresh fetches and resets, and which ids come back as removed.
 */
package com.dralevo.dm;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DmMainFindTest extends DmTestBase {
	private final Context ctx = RuntimeEnvironment.getApplication();

	/**
	 * Saves a position for code dm in mi_dm_position, the table each test clears before saving a
	 * new one.
	 */
	private void savePosition(String p) {
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("dcode", "dm");
		mp.put("dp", p);
		new DBManager_dm_detail(ctx).addcach2(mp);
	}

	@Test
	public void getPFindsTheSavedItemOrTheFirstBelowIt() {
		// Right after fresh the position is 0, which gives index 0. A saved 102 gives index 1, and
		// a saved 50, which matches no row, falls back to index 0.
		new DmMainFind().fresh(ctx, "dm");
		ArrayList<HashMap<String, String>> rows = new DmMainFind().find(ctx, "dm");
		assertEquals(0, new DmMainFind().getP(ctx, "dm", rows));
		new DBManager_dm_detail(ctx).exesql("delete from mi_dm_position");
		savePosition("102");
		assertEquals(1, new DmMainFind().getP(ctx, "dm", rows));
		new DBManager_dm_detail(ctx).exesql("delete from mi_dm_position");
		savePosition("50");
		assertEquals(0, new DmMainFind().getP(ctx, "dm", rows));
	}

	@Test
	public void freshFetchesOnlyWhatLiesOutsideTheCachedIdsAndResetsThePosition() {
		// Caches 102 and saves it as the position. fresh must then ask only for ids outside the
		// cached range, keep 102's cached text, bring the count to 3 and leave one dm position of
		// "0".
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("did", "102");
		mp.put("dcode", "dm");
		mp.put("dtext", "已缓存");
		mp.put("dans", "none");
		new DBManager_dm_detail(ctx).addcach(mp);
		savePosition("102");

		new DmMainFind().fresh(ctx, "dm");
		assertEquals(3, new DmMainFind().find(ctx, "dm").size());
		assertEquals("已缓存", new DBManager_dm_detail(ctx).query_detail("select id ,code,text,ans from mi_dm_detail where id=102").get("dtext"));
		Cursor c = new DBHelper(ctx).getReadableDatabase().rawQuery("select p from mi_dm_position where code=?", new String[] { "dm" });
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals("0", c.getString(0));
		c.close();
	}

	@Test
	public void deleteDataListsTheRemovedIdsAndNothingWhenTheServerIsDown() {
		// Only 100 is listed as removed for dm and nothing for jzw. A stopped server gives an
		// empty list rather than an error.
		assertEquals(List.of("100"), new DeleteData().getData("dm"));
		assertEquals(List.of(), new DeleteData().getData("jzw"));
		server.stop(0);
		assertEquals(List.of(), new DeleteData().getData("dm"));
	}
}

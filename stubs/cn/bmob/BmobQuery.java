/*
 * Reads the table file on a new thread and calls back on that same thread; rows sort by plain
 * string comparison, and a missing key sorts as the text null.
 */
package cn.bmob;

import org.json.JSONArray;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Replacement for the Bmob cloud store's query: reads a table kept by Bmob on a background thread
 * and orders its rows.
 */
public class BmobQuery {

	private final String table;
	private String descending;

	public BmobQuery(String table) {
		this.table = table;
	}

	public void orderByDescending(String field) {
		descending = field;
	}

	public void findInBackground(final FindCallback callback) {
		new Thread(new Runnable() {
			public void run() {
				List<BmobObject> rows = new ArrayList<BmobObject>();
				try {
					JSONArray array = new JSONArray(new String(
							Files.readAllBytes(new File(Bmob.dir, table + ".json").toPath()), "UTF-8"));
					for (int i = 0; i < array.length(); i++) {
						rows.add(new BmobObject(array.getJSONObject(i)));
					}
				} catch (Exception e) {
					callback.done(null, new BmobException("can not read table " + table + ": " + e));
					return;
				}
				if (descending != null) {
					Collections.sort(rows, new Comparator<BmobObject>() {
						public int compare(BmobObject a, BmobObject b) {
							return String.valueOf(b.getString(descending))
									.compareTo(String.valueOf(a.getString(descending)));
						}
					});
				}
				callback.done(rows, null);
			}
		}).start();
	}
}

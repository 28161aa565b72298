/*
 * Reads keys straight from one JSON row; a missing key gives null.
 */
package cn.bmob;

import org.json.JSONObject;

/**
 * Replacement for the Bmob cloud store's row: one JSON object of a table kept by Bmob.
 */
public class BmobObject {

	private final JSONObject row;

	BmobObject(JSONObject row) {
		this.row = row;
	}

	public String getString(String key) {
		return row.optString(key, null);
	}

	public BmobFile getBmobFile(String key) throws BmobException {
		String url = getString(key);
		if (url == null) {
			throw new BmobException("no file " + key);
		}
		return new BmobFile(url);
	}
}

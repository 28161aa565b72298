/*
 * Holds only the stored URL.
 */
package cn.bmob;

/**
 * Replacement for the Bmob cloud store's file: the URL that a row stores.
 */
public class BmobFile {

	private final String url;

	BmobFile(String url) {
		this.url = url;
	}

	public String getFileNameUrl() {
		return url;
	}
}

/*
 * Only sets the table folder; appId is ignored.
 */
package cn.bmob;

import android.content.Context;

import java.io.File;

/**
 * Replacement for the Bmob cloud store, which can't be had here: each table is kept on the device
 * as a JSON array of rows in the file &lt;table&gt;.json of the app's files folder "bmob".
 */
public class Bmob {

	static File dir;

	public static void initialize(Context context, String appId) {
		dir = new File(context.getFilesDir(), "bmob");
	}
}

/*
 * Each method shows the given text as a toast on the given context, long or short by its name.
 */
package cn.bmob.pay;

import android.content.Context;
import android.widget.Toast;

public class Utils {

	public static void showLongToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	public static void toast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}

/*
 * Never charges; always fails with UNPAID.
 */
package cn.bmob.pay;

import android.app.Activity;

/**
 * Stand-in for the Bmob pay service, which can't be had here: it charges nothing and always
 * answers unpaid.
 */
public class BP {

	public static final int UNPAID = -1;

	public static void pay(Activity activity, String cardType, String cardNumber, String password,
			String amount, PListener listener) {
		listener.fail(UNPAID, "no payment service here");
	}
}

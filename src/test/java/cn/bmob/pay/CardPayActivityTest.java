/*
 * Drives CardPayActivity under Robolectric, reaching its views by position, and checks that each
 * card type sets the amount choices and the hint and length limit of the number and password
 * fields, and that paying shows the answer of BP or, with no type chosen, a prompt. find must run
 * on each new activity before any field is used, since the fields hold that activity's views.
 */
package cn.bmob.pay;

import android.os.Looper;
import android.text.InputFilter;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CardPayActivityTest {

	private Spinner type, amount;
	private EditText number, password;
	private Button pay;

	private void find(CardPayActivity activity) {
		ViewGroup root = activity.findViewById(android.R.id.content);
		// Assumes the content's first child holds the form as its second child, with type, amount,
		// number and password first and the pay button last; moving any of these views breaks the
		// casts.
		ViewGroup form = (ViewGroup) ((ViewGroup) root.getChildAt(0)).getChildAt(1);
		type = (Spinner) form.getChildAt(0);
		amount = (Spinner) form.getChildAt(1);
		number = (EditText) form.getChildAt(2);
		password = (EditText) form.getChildAt(3);
		pay = (Button) form.getChildAt(form.getChildCount() - 1);
	}

	private void assertLimits(int numberDigits, int passwordDigits) {
		assertEquals("输入卡号(" + numberDigits + "位)", number.getHint().toString());
		assertEquals("输入密码(" + passwordDigits + "位)", password.getHint().toString());
		// Only the first filter of each field is checked, and it must be a LengthFilter or the
		// cast fails.
		assertEquals(numberDigits, ((InputFilter.LengthFilter) number.getFilters()[0]).getMax());
		assertEquals(passwordDigits, ((InputFilter.LengthFilter) password.getFilters()[0]).getMax());
	}

	@Test
	public void cardTypeSetsAmountsAndLimitsAndPayAnswersUnpaid() {
		find(Robolectric.buildActivity(CardPayActivity.class).setup().get());
		// Spinner selection reaches its listener through the main looper, so it is idled before
		// the amounts and limits are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(7, amount.getAdapter().getCount());
		assertLimits(17, 18);

		type.setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("中国电信全国通用卡", type.getSelectedItem());
		assertEquals(4, amount.getAdapter().getCount());
		assertLimits(19, 18);

		number.setText("1234567890123456789");
		password.setText("123456789012345678");
		pay.performClick();
		assertEquals("支付失败!" + BP.UNPAID + ";no payment service here", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void payBeforeAnyCardTypeAsksForOne() {
		find(Robolectric.buildActivity(CardPayActivity.class).create().get());
		pay.performClick();
		assertEquals("请选择充值卡类型", ShadowToast.getTextOfLatestToast());
	}
}

/*
 * Shows TipToast on the application and checks the latest toast's long duration, top-right
 * gravity, 40 pixel y offset and text_go_set text.
 */
package com.brivano.live.ios7;

import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class TipToastTest {

	@Test
	public void showsTheTipLongAtTheTopRight() {
		TipToast.show(RuntimeEnvironment.getApplication());
		Toast toast = ShadowToast.getLatestToast();
		assertEquals(Toast.LENGTH_LONG, toast.getDuration());
		assertEquals(Gravity.TOP | Gravity.RIGHT, toast.getGravity());
		assertEquals(40, toast.getYOffset());
		// Fails with a cast error if the toast's view is not a TextView.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.text_go_set),
				((TextView) toast.getView()).getText().toString());
	}
}

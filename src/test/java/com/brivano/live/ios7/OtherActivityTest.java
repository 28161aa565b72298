/*
 * Writes a three-row PackName table into the app's files, opens OtherActivity and waits for its
 * background query and picture downloads, then checks the row order, each row's spinner and
 * picture, the store intent on tap, and what shows when the table is missing. The picture is a
 * copied test resource behind a file URL, so no network is used.
 */
package com.brivano.live.ios7;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OtherActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** Lets the query's and the pictures' background threads finish. */
	private void settle(OtherActivity activity, int rows, int pictures) throws Exception {
		ListView list = activity.findViewById(R.id.list);
		// Polls up to 500 times, about 5 seconds, idling the main looper each time so posted
		// results land, until the adapter and the laid-out rows both number rows and exactly
		// pictures of them show a picture.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (list.getAdapter() != null && list.getAdapter().getCount() == rows && list.getChildCount() == rows
					&& shown(list, pictures)) {
				return;
			}
			Thread.sleep(10);
		}
		fail("the list did not fill: " + list.getAdapter().getCount() + " rows, " + list.getChildCount() + " shown, " + shown(list, pictures));
	}

	private static boolean shown(ListView list, int pictures) {
		int shown = 0;
		for (int i = 0; i < list.getChildCount(); i++) {
			if (list.getChildAt(i).findViewById(R.id.ItemImage).getVisibility() == View.VISIBLE) {
				shown++;
			}
		}
		return shown == pictures;
	}

	/** Three packages, the middle one without a picture. */
	private void writeTable() throws Exception {
		// The stub query reads the table name plus .json from the bmob folder under the files dir,
		// so this file is the PackName table.
		File table = new File(app.getFilesDir(), "bmob/PackName.json");
		table.getParentFile().mkdirs();
		File pic = new File(app.getFilesDir(), "pic.png");
		Files.copy(getClass().getResourceAsStream("/res/drawable-ldpi/lr_3_1.png"), pic.toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		String url = pic.toURI().toString();
		// The rows are out of date order, so sorting by createdAt descending must give org.new,
		// org.mid, org.old; org.mid has no pic, so its getBmobFile throws.
		Files.write(table.toPath(), ("[{\"pname\":\"org.old\",\"createdAt\":\"2014-01-05 10:00:00\",\"pic\":\"" + url + "\"},"
				+ "{\"pname\":\"org.new\",\"createdAt\":\"2014-03-01 08:00:00\",\"pic\":\"" + url + "\"},"
				+ "{\"pname\":\"org.mid\",\"createdAt\":\"2014-02-11 12:00:00\"}]").getBytes("UTF-8"));
	}

	@Test
	public void listsPackagesNewestFirstWithPicturesAndOpensTheStore() throws Exception {
		writeTable();

		ActivityController<OtherActivity> controller = Robolectric.buildActivity(OtherActivity.class).create();
		OtherActivity activity = controller.get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.loading_process).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.list).getVisibility());
		controller.start().resume().visible();
		settle(activity, 3, 2);
		ListView list = activity.findViewById(R.id.list);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.loading_process).getVisibility());
		// Row 1, the one without a picture, keeps its spinner, while row 0 hides it once its
		// picture has loaded.
		assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.pb).getVisibility());
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.pb).getVisibility());

		String[] newestFirst = {"org.new", "org.mid", "org.old"};
		for (int i = 0; i < 3; i++) {
			shadowOf(list).performItemClick(i);
			Intent market = shadowOf(app).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, market.getAction());
			assertEquals("market://details?id=" + newestFirst[i], market.getDataString());
			// Each tap must open the Play Store's details page for that row's package.
			assertEquals("com.android.vending", market.getComponent().getPackageName());
		}

		// With activity checks on, no activity resolves the intent, so the tap must end in the
		// error toast.
		shadowOf(app).checkActivities(true);
		shadowOf(list).performItemClick(0);
		assertEquals("Can not find GooglePlay Market!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aRecycledRowShowsOnlyItsOwnPicture() throws Exception {
		writeTable();
		OtherActivity activity = Robolectric.buildActivity(OtherActivity.class).setup().get();
		settle(activity, 3, 2);
		ListView list = activity.findViewById(R.id.list);
		View row = list.getChildAt(0);
		OtherActivity.ViewHolder holder = (OtherActivity.ViewHolder) row.getTag();
		// Runs a download for row 0 by hand, then reuses row 0's view for row 1 before the late
		// result arrives, as a scrolled list does; the late picture must not show on row 1, and a
		// fresh download for row 1's holder gives null since it has no picture.
		OtherActivity.downImageTask late = activity.new downImageTask();
		Bitmap picture = late.doInBackground(holder);

		((BaseAdapter) list.getAdapter()).getView(1, row, list);
		late.onPostExecute(picture);
		assertEquals(View.GONE, holder.itemImg.getVisibility());
		assertEquals(View.VISIBLE, holder.pb.getVisibility());
		assertNull(activity.new downImageTask().doInBackground(holder));
	}

	@Test
	public void withNoTableTheListStaysBehindTheProgressBar() throws Exception {
		OtherActivity activity = Robolectric.buildActivity(OtherActivity.class).setup().get();
		// Sleeps so the query thread can fail before the looper is idled; the list must stay
		// hidden.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, activity.findViewById(R.id.list).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.loading_process).getVisibility());
	}
}

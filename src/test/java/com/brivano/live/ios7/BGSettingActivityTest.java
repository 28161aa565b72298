/*
 * Opens BGSettingActivity beside an attached wallpaper engine and checks that each row previews
 * its background at screen width, that tapping a row toggles both its mark and the stored choice,
 * and that pausing the activity hands the chosen backgrounds to the engine.
 */
package com.brivano.live.ios7;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperHost.PlainWallpaperManager.class)
public class BGSettingActivityTest {

	@Test
	public void tapsToggleChoicesAndLeavingRefreshesTheWallpaper() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The engine is attached before the activity is built so that it is live when the activity
		// pauses and the choice made here can reach it.
		LiveWallpaper.MyEngine engine = new WallpaperHost().attach(320, 480);
		ActivityController<BGSettingActivity> controller = Robolectric.buildActivity(BGSettingActivity.class).setup();
		BGSettingActivity activity = controller.get();
		ListView list = activity.findViewById(R.id.list);
		assertEquals(DateStorage.BGLIST.length, list.getAdapter().getCount());
		// getChildCount counts only the rows laid out, which may be fewer than the adapter's
		// count, so only those previews are checked.
		for (int i = 0; i < list.getChildCount(); i++) {
			ImageView preview = list.getChildAt(i).findViewById(R.id.ItemImage);
			Bitmap shown = ((BitmapDrawable) preview.getDrawable()).getBitmap();
			assertEquals(activity.screenWidth, shown.getWidth());
			assertEquals(DateStorage.BGLIST[i], LiveWallpaperTest.background(shown));
		}

		View mark = list.getChildAt(1).findViewById(R.id.ItemSelect);
		assertEquals(View.GONE, mark.getVisibility());
		shadowOf(list).performItemClick(1);
		assertEquals(View.VISIBLE, mark.getVisibility());
		assertTrue(DateStorage.getBG(app, 1));
		shadowOf(list).performItemClick(1);
		assertEquals(View.GONE, mark.getVisibility());
		assertFalse(DateStorage.getBG(app, 1));

		// Row 1 was toggled off again, so after this tap only row 2 is chosen and the engine's
		// list must hold just 2.
		shadowOf(list).performItemClick(2);
		controller.pause();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(2), ReflectionHelpers.getField(engine, "bg_int"));
	}
}

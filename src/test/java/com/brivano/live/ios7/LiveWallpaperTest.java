/*
 * Attaches LiveWallpaper's engine through WallpaperHost at 480 by 800 and advances the main looper
 * in 20 ms frames, then reads the engine's private fields and what it drew. setCounts stores the
 * element counts and a background period of 5 frames before each test, and start must run before
 * any field is read.
 */
package com.brivano.live.ios7;

import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperHost.PlainWallpaperManager.class)
public class LiveWallpaperTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final WallpaperHost host = new WallpaperHost();
	private LiveWallpaper.MyEngine engine;

	@Before
	public void setCounts() {
		DateStorage.setPOINT1_NUM(app, 2);
		DateStorage.setPOINT2_NUM(app, 1);
		DateStorage.setPOINT3_NUM(app, 1);
		DateStorage.setPOINT4_NUM(app, 1);
		DateStorage.setSTAR_NUM(app, 3);
		DateStorage.setBGTIME(app, 5);
	}

	private void start() throws Exception {
		engine = host.attach(480, 800);
		host.engine.setVisibility(true);
		frames(1);
	}

	private void frames(int n) {
		// Assumes one frame per 20 ms of looper time, so n frames idle for 20 n ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20L * n));
	}

	private <T> T field(String name) {
		return ReflectionHelpers.getField(engine, name);
	}

	/** What the engine has drawn on its surface so far. */
	private String drawn() {
		// Locking the canvas gives the shadow canvas whose description lists the draws so far; it
		// is posted back so the engine can lock it on its next frame.
		Canvas c = engine.getSurfaceHolder().lockCanvas();
		String drawn = shadowOf(c).getDescription();
		engine.getSurfaceHolder().unlockCanvasAndPost(c);
		return drawn;
	}

	/** Frames decoded from the class path draw as bitmaps without a resource. */
	private int framesFromFiles() {
		// Counts the "Bitmap at (" entries; the -1 limit keeps a trailing empty piece, so an entry
		// at the very end still counts.
		return drawn().split("Bitmap at \\(", -1).length - 1;
	}

	/** The resource that a scaled background was decoded from. */
	static int background(Bitmap scaled) {
		// Goes from the scaled bitmap back to the bitmap it was made from, then to that bitmap's
		// resource id.
		return shadowOf(shadowOf(scaled).getCreatedFromBitmap()).getCreatedFromResId();
	}

	private void drag(int action) throws Exception {
		long now = SystemClock.uptimeMillis();
		host.engine.dispatchPointer(MotionEvent.obtain(now, now, action, 100, 200, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void drawsEveryLayerWhileVisibleAndStopsWhenHidden() throws Exception {
		start();
		int shown = field("bgTime");
		frames(5);
		// bgTime counts drawn frames, so five frames add five.
		assertEquals(shown + 5, (int) field("bgTime"));
		String drawn = drawn();
		for (String name : new String[] {"bg001", "point_1", "point_2", "point_3", "point_4", "star_1", "star_2", "star_3"}) {
			assertTrue(name, drawn.contains("drawable/" + name));
		}

		host.engine.setVisibility(false);
		frames(1);
		int hidden = field("bgTime");
		frames(10);
		assertEquals(hidden, (int) field("bgTime"));
		// Once hidden, no frame is counted and the draw runnable is no longer queued on the
		// handler.
		assertFalse(((Handler) field("mHandler")).hasCallbacks((Runnable) field("drawTarget")));
	}

	@Test
	public void chosenBackgroundsTakeTurnsEveryBgtimeFrames() throws Exception {
		DateStorage.setBG(app, 1, true);
		DateStorage.setBG(app, 3, true);
		start();
		for (int i = 0; i < 16; i++) {
			int bgTime = field("bgTime");
			// With a period of 5 and backgrounds 1 and 3 chosen, frames 1 to 5 show 1 and frames 6
			// to 10 show 3; e.g. bgTime 7 gives (7 - 1) / 5 = 1, an odd turn, so background 3 with
			// BGSELCT 0.
			int turn = (bgTime - 1) / 5 % 2;
			assertEquals("frame " + bgTime, DateStorage.BGLIST[turn == 0 ? 1 : 3], background(engine.mBitmap));
			assertEquals(1 - turn, DateStorage.BGSELCT);
			// The background is scaled to the 800 pixel surface height.
			assertEquals(800, engine.mBitmap.getHeight());
			frames(1);
		}
	}

	@Test
	public void noChosenBackgroundShowsTheFirst() throws Exception {
		start();
		frames(10);
		assertEquals(R.drawable.bg001, background(engine.mBitmap));
		assertEquals(800, engine.mBitmap.getHeight());
	}

	@Test
	public void refreshBroadcastRebuildsListsFromStoredSettings() throws Exception {
		start();
		DateStorage.setPOINT1_NUM(app, 4);
		DateStorage.setPOINT2_NUM(app, 0);
		DateStorage.setSTAR_NUM(app, 5);
		DateStorage.setBG(app, 2, true);
		app.sendBroadcast(new Intent("com.brivano.wallpaper.refresh"));
		frames(1);

		assertEquals(4, ((ArrayList<?>) field("mElementList")).size());
		assertEquals(0, ((ArrayList<?>) field("mElementList2")).size());
		assertEquals(1, ((ArrayList<?>) field("mElementList3")).size());
		assertEquals(5, ((ArrayList<?>) field("mStarList")).size());
		assertEquals(Arrays.asList(2), field("bg_int"));
		// The new stored choice shows within five frames, one background period.
		frames(5);
		assertEquals(R.drawable.bg003, background(engine.mBitmap));

		host.engine.destroy();
		shadowOf(Looper.getMainLooper()).idle();
		// Destroying the engine must unregister its refresh receiver.
		assertTrue(shadowOf(app).getReceiversForIntent(new Intent("com.brivano.wallpaper.refresh")).isEmpty());
	}

	@Test
	public void dragPlaysTheTouchAnimationOnce() throws Exception {
		DateStorage.setCHECK_TOUCH_POINT(app, true);
		start();
		frames(40);
		PicsElement touch = field("mTouchPoints");
		assertFalse((Boolean) ReflectionHelpers.getField(touch, "drawFlag"));

		drag(MotionEvent.ACTION_MOVE);
		frames(1);
		drag(MotionEvent.ACTION_UP);
		assertTrue((Boolean) ReflectionHelpers.getField(touch, "drawFlag"));
		// From the up event the touch animation stays on through 36 frames and is off after the
		// 37th.
		frames(36);
		assertTrue((Boolean) ReflectionHelpers.getField(touch, "drawFlag"));
		frames(1);
		assertFalse((Boolean) ReflectionHelpers.getField(touch, "drawFlag"));
		assertEquals(2 * 38, framesFromFiles());
	}

	@Test
	public void cartoonWalksAcrossTheScreen() throws Exception {
		DateStorage.setCHECK_YTM(app, true);
		start();
		float x = field("ytm_x");
		int drawn = framesFromFiles();
		frames(12);
		// The cartoon moves 2 pixels left per frame, 24 over 12 frames, and draws one bitmap from
		// files each frame.
		assertEquals(x - 24, (float) field("ytm_x"), 0);
		assertEquals(drawn + 12, framesFromFiles());
	}

	@Test
	public void offsetShiftsBackgroundAndStars() throws Exception {
		start();
		engine.onOffsetsChanged(0.5f, 0, 0.5f, 0, -100, 0);
		frames(1);
		float shift = field("xOffsetMax");
		int screenWidth = field("screenWidth");
		// An x pixel offset of -100 shifts by -100 times the bitmap's extra width over the screen
		// width; e.g. a 720 wide bitmap on a 480 screen gives -100 * 240 / 480 = -50.
		assertEquals(-100f * (engine.mBitmap.getWidth() - screenWidth) / screenWidth, shift, 0.01);
		ArrayList<FixedElement> stars = field("mStarList");
		// Stars carry the same shift, truncated to int.
		assertEquals((int) shift, (int) ReflectionHelpers.getField(stars.get(0), "OffsetX"));
	}

	@Test
	public void topHeightIsThePlatformStatusBarHeight() throws Exception {
		start();
		Resources system = Resources.getSystem();
		int id = system.getIdentifier("status_bar_height", "dimen", "android");
		assertEquals(system.getDimensionPixelSize(id), engine.getTopHeight(), 0);
	}
}

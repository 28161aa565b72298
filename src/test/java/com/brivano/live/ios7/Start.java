/*
 * wallpaper runs the engine for two seconds of looper time, without real waiting, and prints its
 * frame count; screens renders each activity's whole window into an ARGB bitmap and writes it as a
 * PNG.
 */
package com.brivano.live.ios7;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import cn.bmob.pay.CardPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric, as a phone does: the wallpaper is bound, attached and
 * shown, then each launcher screen opens and a PNG of it is saved under target/screens/. Left out
 * of the plain test run; started by `mvn test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperHost.PlainWallpaperManager.class)
public class Start {

	@Test
	public void wallpaper() throws Exception {
		WallpaperHost host = new WallpaperHost();
		LiveWallpaper.MyEngine engine = host.attach(320, 480);
		host.engine.setVisibility(true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		System.out.println("wallpaper: " + ReflectionHelpers.getField(engine, "bgTime") + " frames drawn");
	}

	/**
	 * Native graphics mode is needed for root.draw to fill the bitmap with real pixels.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void screens() throws Exception {
		save(Robolectric.buildActivity(BGSettingActivity.class).setup().get(), "bgsetting");
		save(Robolectric.buildActivity(OtherActivity.class).setup().get(), "other");
		save(Robolectric.buildActivity(CardPayActivity.class).setup().get(), "cardpay");
	}

	private static void save(Activity activity, String name) throws Exception {
		// Idles first so posted layout and loading work finishes before the window is drawn; the
		// decor view must have a nonzero size or createBitmap throws.
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		File png = new File("target/screens/" + name + ".png");
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			// The quality of 100 has no effect for PNG, which is lossless.
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(activity.getClass().getSimpleName() + ": " + png);
	}
}

/*
 * attach turns the default display on, creates the LiveWallpaper service, binds it and attaches it
 * over the wallpaper service binder with a connection that records the engine, then returns the
 * app's MyEngine held inside that engine. Tests keep the host to make the engine's binder calls
 * such as setVisibility, destroy and dispatchPointer.
 */
package com.brivano.live.ios7;

import android.app.WallpaperInfo;
import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.display.DisplayManagerGlobal;
import android.os.Binder;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.service.wallpaper.IWallpaperConnection;
import android.service.wallpaper.IWallpaperEngine;
import android.service.wallpaper.IWallpaperService;
import android.service.wallpaper.WallpaperService;
import android.view.Display;
import android.view.DisplayInfo;
import android.view.WindowManager;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, for the tests and the start: binds LiveWallpaper and attaches an engine as the
 * phone's wallpaper manager does.
 */
public class WallpaperHost {

	/** Robolectric's own WallpaperManager shadow names a class that SDK 35 lacks. */
	@Implements(WallpaperManager.class)
	public static class PlainWallpaperManager {
	}

	/**
	 * Set by attachEngine during attach, and null until then.
	 */
	public IWallpaperEngine engine;

	public LiveWallpaper.MyEngine attach(int width, int height) throws Exception {
		// Robolectric leaves the display's committed state unknown, so no engine would be visible.
		DisplayInfo info = DisplayManagerGlobal.getInstance().getDisplayInfo(Display.DEFAULT_DISPLAY);
		info.committedState = Display.STATE_ON;
		ReflectionHelpers.callInstanceMethod(Shadow.extract(DisplayManagerGlobal.getInstance()), "changeDisplay",
				ClassParameter.from(int.class, Display.DEFAULT_DISPLAY), ClassParameter.from(DisplayInfo.class, info));

		LiveWallpaper service = Robolectric.buildService(LiveWallpaper.class).create().get();
		// onBind with the wallpaper service action gives the IWallpaperService binder.
		IWallpaperService wallpaper = IWallpaperService.Stub.asInterface(
				service.onBind(new Intent(WallpaperService.SERVICE_INTERFACE)));
		// The connection records the engine in attachEngine and ignores its other calls; width and
		// height are the size asked for the wallpaper, with empty padding, the default display and
		// the system flag.
		wallpaper.attach(new IWallpaperConnection.Stub() {
			public void attachEngine(IWallpaperEngine e, int displayId) {
				engine = e;
			}

			public void engineShown(IWallpaperEngine e) {
			}

			public ParcelFileDescriptor setWallpaper(String name) {
				return null;
			}

			public void onWallpaperColorsChanged(WallpaperColors colors, int displayId) {
			}

			public void onLocalWallpaperColorsChanged(RectF area, WallpaperColors colors, int displayId) {
			}
		}, new Binder(), WindowManager.LayoutParams.TYPE_WALLPAPER, false, width, height, new Rect(),
				Display.DEFAULT_DISPLAY, WallpaperManager.FLAG_SYSTEM, (WallpaperInfo) null);
		// The engine is attached through the main looper, so it is idled before attachEngine has
		// set engine.
		shadowOf(Looper.getMainLooper()).idle();
		// The binder engine holds the app's engine in its mEngine field.
		return (LiveWallpaper.MyEngine) ReflectionHelpers.getField(engine, "mEngine");
	}
}

/*
 * Keeps the app's settings in one SharedPreferences file: two boolean flags with cached defaults,
 * two check flags, five counters, the background time and a selected flag per background. Every
 * accessor reopens the file through the Context it is given, so no setup call is needed first, and
 * every setter commits synchronously. Setters leave the static fields alone; the next getter call
 * brings them up to date. It also owns the random source behind nextRandomInt, which the sprite
 * classes use for their random placement and speeds.
 */
package com.brivano.live.ios7;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

/**
 * Static accessors over the private "DATE" preferences file. Each getter rereads the
 * file and caches the result in its static field. That field's initial value is the default when
 * the key is absent, e.g. POINT1_NUM 20 and BGTIME 300.
 */
public class DateStorage {

	/**
	 * Last handle obtained; every method reassigns it before use, so no call depends on an earlier
	 * one.
	 */
	private static SharedPreferences sp;

	/**
	 * Name of the preferences file that holds every key below.
	 */
	private static String DateName = "DATE";

	private static Boolean FIST = true;
	private static Boolean CHECK_YTM = false;
	private static Boolean CHECK_TOUCH_POINT = false;
	/**
	 * Counter defaults; only POINT1_NUM starts above zero.
	 */
	private static int STAR_NUM = 0, POINT1_NUM = 20, POINT2_NUM = 0, POINT3_NUM = 0, POINT4_NUM = 0;
	/**
	 * Background drawables in display order; an entry's index is both the suffix of its "BG" key
	 * and its row position in the settings list, so reordering this array moves stored selections
	 * onto other images.
	 */
	public static int[] BGLIST = {R.drawable.bg001,R.drawable.bg002,R.drawable.bg003,R.drawable.bg004,R.drawable.bg005}; 
	private static int BGTIME = 300;
	/**
	 * Public and held only in memory; no method here loads or saves it.
	 */
	public static int BGSELCT = 0;
	private static Boolean isMyApp = true;
	
	/**
	 * One generator shared by every nextRandomInt call.
	 */
	private static final Random RANDOM = new Random();

	public static Boolean getIsMyApp(Context context) {
		sp = context.getSharedPreferences(DateName, Context.MODE_PRIVATE);
		// An absent key yields the cached field, which is true until a stored false has been read.
		isMyApp = sp.getBoolean("isMyApp", isMyApp);
		return isMyApp;
	}

	public static void setIsMyApp(Context context, Boolean value) {
		sp = context.getSharedPreferences(DateName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("isMyApp", value);
		// commit blocks until the value is written, so a read right after sees it.
		editor.commit();
	}
	
	// Returns a non-negative random number below max.
	public static int nextRandomInt(int max) {
		// Example with max 5: i = -7 gives -7 % 5 = -2, negated to 2, then 2 % 5 = 2; a positive i
		// such as 13 gives 3, so the result always lies in 0..max-1.
		int i = RANDOM.nextInt();
		if (i < 0) {
			i = -(i % max);
		}
		return i % max;
	}

	public static Boolean getFIST(Context context) {
		sp = context.getSharedPreferences(DateName, Context.MODE_PRIVATE);
		FIST = sp.getBoolean("FIST", FIST);
		return FIST;
	}

	public static void setFIST(Context context, Boolean value) {
		sp = context.getSharedPreferences(DateName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("FIST", value);
		editor.commit();

	}

	public static Boolean getCHECK_YTM(Context context) {
		sp = context.getSharedPreferences(DateName, Context.MODE_PRIVATE);
		// Unlike the int getters, the default here is the literal false, not the cached field.
		CHECK_YTM = sp.getBoolean("CHECK_YTM",  false);
		return CHECK_YTM;
	}

	public static void setCHECK_YTM(Context context, Boolean value) {
		sp = context.getSharedPreferences(DateName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("CHECK_YTM", value);
		editor.commit();
	}

	public static Boolean getCHECK_TOUCH_POINT(Context context) {
		sp = context.getSharedPreferences(DateName, Context.MODE_PRIVATE);
		// Also defaults to the literal false when the key is absent.
		CHECK_TOUCH_POINT = sp.getBoolean("CHECK_TOUCH_POINT",  false);
		return CHECK_TOUCH_POINT;
	}

	public static void setCHECK_TOUCH_POINT(Context context, Boolean value) {
		sp = context.getSharedPreferences(DateName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("CHECK_TOUCH_POINT", value);
		editor.commit();
	}

	public static int getSTAR_NUM(Context context) {
		sp = context.getSharedPreferences(DateName, Context.MODE_PRIVATE);
		STAR_NUM = sp.getInt("STAR_NUM", STAR_NUM);
		return STAR_NUM;
	}

	public static void setSTAR_NUM(Context context, int i) {
		sp = context.getSharedPreferences(DateName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("STAR_NUM", i);
		editor.commit();
	}

	public static int getPOINT1_NUM(Context context) {
		sp = context.getSharedPreferences(DateName, Context.MODE_PRIVATE);
		POINT1_NUM = sp.getInt("POINT1_NUM", POINT1_NUM);
		return POINT1_NUM;
	}

	public static void setPOINT1_NUM(Context context, int i) {
		sp = context.getSharedPreferences(DateName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("POINT1_NUM", i);
		editor.commit();
	}

	public static int getPOINT2_NUM(Context context) {
		sp = context.getSharedPreferences(DateName, Context.MODE_PRIVATE);
		POINT2_NUM = sp.getInt("POINT2_NUM", POINT2_NUM);
		return POINT2_NUM;
	}

	public static void setPOINT2_NUM(Context context, int i) {
		sp = context.getSharedPreferences(DateName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("POINT2_NUM", i);
		editor.commit();
	}

	public static int getPOINT3_NUM(Context context) {
		sp = context.getSharedPreferences(DateName, Context.MODE_PRIVATE);
		POINT3_NUM = sp.getInt("POINT3_NUM", POINT3_NUM);
		return POINT3_NUM;
	}

	public static void setPOINT3_NUM(Context context, int i) {
		sp = context.getSharedPreferences(DateName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("POINT3_NUM", i);
		editor.commit();
	}

	public static int getPOINT4_NUM(Context context) {
		sp = context.getSharedPreferences(DateName, Context.MODE_PRIVATE);
		POINT4_NUM = sp.getInt("POINT4_NUM", POINT4_NUM);
		return POINT4_NUM;
	}

	public static void setPOINT4_NUM(Context context, int i) {
		sp = context.getSharedPreferences(DateName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("POINT4_NUM", i);
		editor.commit();
	}
	
	public static Boolean getBG(Context context,int index) {
		sp = context.getSharedPreferences(DateName, Context.MODE_PRIVATE);
		// Per-background flags are not cached; index 2 reads key "BG2", and a background never
		// toggled reads as unselected.
		return sp.getBoolean("BG" + index, false);
	}

	public static void setBG(Context context, int index, Boolean selected) {
		sp = context.getSharedPreferences(DateName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Example: index 4, the fifth entry of BGLIST, writes key "BG4".
		editor.putBoolean("BG" + index, selected);
		editor.commit();

	}
	public static int getBGTIME(Context context) {
		sp = context.getSharedPreferences(DateName, Context.MODE_PRIVATE);
		BGTIME = sp.getInt("BGTIME", BGTIME);
		return BGTIME;
	}

	public static void setBGTIME(Context context, int i) {
		sp = context.getSharedPreferences(DateName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// The value is stored as given, with no range check.
		editor.putInt("BGTIME", i);
		editor.commit();
	}

}

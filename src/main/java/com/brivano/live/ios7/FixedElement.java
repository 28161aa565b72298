/*
 * Animates a sprite pinned at a given position that only rotates and fades, never moving by
 * itself. change advances the angle and fade phase, and drawElement paints the bitmap with the
 * current alpha, shifted sideways by the offset last passed to OffsetsChanged. setXY moves the
 * base position. Unlike Element, the bitmap is drawn at its decoded size.
 */
package com.brivano.live.ios7;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.IOException;
import java.io.InputStream;

public class FixedElement {

	public Boolean RotaFlag = false;
	private float X;
	private float Y;

	/**
	 * Sideways shift applied only when drawing; X itself stays unchanged.
	 */
	private int OffsetX;

	private float rota = 0;

	private int RotaSpeed = 1;

	private int eWidth;
	private int eHeight;
	private int AlphaNum = 0;
	private Boolean AlphaFlag = true;
	private int AlphaSpeed = 5;

	private Bitmap bmp;
	Paint paint;

	private int mHeight, mWidth;

	public FixedElement(int mWidth, int mHeight, int X, int Y) {
		this.mHeight = mHeight;
		this.mWidth = mWidth;
		this.X = X;
		this.Y = Y;
		init();
	}

	public FixedElement(String path, int mWidth, int mHeight, int X, int Y) {
		setElementBitmap(path);
		this.mHeight = mHeight;
		this.mWidth = mWidth;
		this.X = X;
		this.Y = Y;
		init();
	}

	public FixedElement(int pic, Resources res, int mWidth, int mHeight, int X,
			int Y) {
		// Size comes from the decoded bitmap, with no scaling.
		bmp = BitmapFactory.decodeResource(res, pic);
		eWidth = bmp.getWidth();
		eHeight = bmp.getHeight();
		this.mHeight = mHeight;
		this.mWidth = mWidth;
		this.X = X;
		this.Y = Y;
		init();
	}

	public void setRotaSpeed(int RotaSpeed) {
		this.RotaSpeed = RotaSpeed;
	}

	/**
	 * Larger steps shorten the fade cycle: with 10 the phase wraps to 0 after reaching 500.
	 */
	public void setAlphaSpeed(int AlphaSpeed) {
		this.AlphaSpeed = AlphaSpeed;
	}

	public void init() {
		// Random starting phase in 0..509 gives each sprite its own point in the fade cycle.
		AlphaNum = (int) (Math.random() * 510);
		paint = new Paint();
	}

	public void setElementBitmap(String path) {

		try (InputStream is = getClass().getResourceAsStream(path)) {
			bmp = BitmapFactory.decodeStream(is);
		} catch (IOException e) {
			e.printStackTrace();
		}
		eWidth = bmp.getWidth();
		eHeight = bmp.getHeight();
	}

	public void setElementBitmap(int pic, Resources res) {

		bmp = BitmapFactory.decodeResource(res, pic);
		eWidth = bmp.getWidth();
		eHeight = bmp.getHeight();
	}

	public void drawElement(Canvas c) {

		// AlphaNum runs 0..510: fade in below 255, fade out above.
		if (AlphaFlag) {
			if (AlphaNum < 255)
				paint.setAlpha(AlphaNum);
			else
				paint.setAlpha(510 - AlphaNum);
		}
		if (RotaFlag) {
			StartRotation(c);
		} else {
			if (bmp != null) {
				// X plus OffsetX is the on-screen left edge, in both the plain and the rotated
				// path.
				c.drawBitmap(bmp, X + OffsetX, Y, paint);
			}
		}

	}

	public void StartRotation(Canvas canvas) {

		Rect destRect = new Rect((int) X + OffsetX, (int) Y, (int) X + OffsetX
				+ eWidth, (int) Y + eHeight);
		canvas.save();

		// Pivot is the bitmap's center, shifted by the same offset.
		canvas.rotate(rota, ((int) X) + OffsetX + eWidth / 2, ((int) Y) + eHeight / 2);

		canvas.drawBitmap(bmp, null, destRect, paint);

		canvas.restore();

	}

	public void OffsetsChanged(int offset) {

		OffsetX = offset;
	}

	public void setXY(int x, int y) {
		X = x;
		Y = y;
	}

	public void change() {

		// Angle steps by RotaSpeed and returns to 0 once it reaches 359.
		if (rota >= 359) {
			rota = 0;
		} else {
			rota = rota + RotaSpeed;
		}

		if (AlphaNum < 510 - AlphaSpeed)
			AlphaNum = AlphaNum + AlphaSpeed;
		else
			AlphaNum = 0;

	}

}

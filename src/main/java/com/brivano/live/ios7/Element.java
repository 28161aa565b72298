/*
 * Animates one sprite inside a width-by-height area: it starts at a random spot with a random fall
 * speed, sideways drift and angle, and fades in and out in a repeating cycle. A caller runs change
 * once per frame to advance position, angle and fade, then drawElement to paint the current state.
 * A sprite that leaves the area vertically reenters at the opposite edge in a new random column,
 * with a speed no higher than before. Bitmaps come from a classpath resource or an Android
 * resource, each scaled by a random factor.
 */
package com.brivano.live.ios7;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.IOException;
import java.io.InputStream;

public class Element {

	/**
	 * When true, drawElement draws through StartRotation, turning the bitmap about its center.
	 */
	public Boolean RotaFlag = false;
	private float X;
	private float Y;

	private float rota = 0;

	private int RotaSpeed = 1;
	private int FallingSpeed = 4;

	/**
	 * true moves the sprite down each frame, false moves it up.
	 */
	public Boolean RiseOrFall = true;
	private int DeviateSpeed = 4;

	private int eWidth;
	private int eHeight;
	/**
	 * Fade phase in 0..510, advanced by change and turned into alpha by drawElement.
	 */
	private int AlphaNum = 0;
	private Boolean AlphaFlag = true;
	private int AlphaSpeed = 5;

	private Bitmap bmp;
	Paint paint;

	/**
	 * Size of the area the sprite moves in.
	 */
	private int mHeight, mWidth;

	public Element(int mWidth, int mHeight) {
		this.mHeight = mHeight;
		this.mWidth = mWidth;
		init();
	}

	public Element(String path, int mWidth, int mHeight) {
		setElementBitmap(path);
		this.mHeight = mHeight;
		this.mWidth = mWidth;
		init();
	}

	public Element(int pic, Resources res, int mWidth, int mHeight) {
		setElementBitmap(pic, res);
		this.mHeight = mHeight;
		this.mWidth = mWidth;
		init();
	}

	// Random start position, alpha phase, rotation, drift and speed.
	private void init() {
		X = DateStorage.nextRandomInt(mWidth);
		Y = DateStorage.nextRandomInt(mHeight);
		AlphaNum = DateStorage.nextRandomInt(511);
		paint = new Paint();
		rota = DateStorage.nextRandomInt(360);
		// With the starting values, drift becomes -3..3 pixels per frame and fall speed 1..4, so
		// every sprite moves vertically.
		if(DateStorage.nextRandomInt(2)==0)
		   DeviateSpeed = DateStorage.nextRandomInt(DeviateSpeed);
		else 
		   DeviateSpeed = -DateStorage.nextRandomInt(DeviateSpeed);
		FallingSpeed = DateStorage.nextRandomInt(FallingSpeed) + 1;
	}

	public void setElementBitmap(String path) {

		try (InputStream is = getClass().getResourceAsStream(path)) {
			bmp = BitmapFactory.decodeStream(is);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// nextRandomInt(11) gives 0..10, so scale starts in 0.0..1.0; values under 0.5 gain 0.5,
		// e.g. 0.3 becomes 0.8, leaving a final factor of 0.5..1.0.
		float scale = DateStorage.nextRandomInt(11) / 10.0F;
		if (scale < 0.5)
			scale = scale + 0.5F;
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(),
				matrix, false);
		// The scaled size sets the rotated draw rectangle and the sideways wrap limits.
		eWidth = bmp.getWidth();
		eHeight = bmp.getHeight();
	}

	public void setElementBitmap(int pic, Resources res) {

		bmp = BitmapFactory.decodeResource(res, pic);
		float scale = DateStorage.nextRandomInt(11) / 10.0F;
		// Here only zero is lifted, to 1, so factors range 0.1..1.0.
		if (scale == 0)
			scale = 1;
		System.out.println("scale = " + scale);
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(),
				matrix, false);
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
			if(bmp!=null){
				c.drawBitmap(bmp, X, Y, paint);
			}
		}
		
		
	}

	public void StartRotation(Canvas canvas) {

		// The destination is the bitmap's own size at X,Y; save and restore keep the rotation off
		// later draws on the same canvas.
		Rect destRect = new Rect((int) X, (int) Y, (int) X + eWidth,
				(int) Y + eHeight);
		canvas.save();

		// Pivot is the bitmap's center.
		canvas.rotate(rota, ((int) X) + eWidth / 2, ((int) Y) + eHeight / 2);

		canvas.drawBitmap(bmp, null, destRect, paint);

		canvas.restore();

	}

	public void change() {

		X = X + DeviateSpeed;

		// Angle steps by RotaSpeed and returns to 0 once it reaches 359.
		if (rota >= 359) {
			rota = 0;
		} else {
			rota = rota + RotaSpeed;
		}

		if (RiseOrFall) {
			Y = Y + FallingSpeed;
			// Past the bottom: restart just above the screen.
			if (Y > mHeight) {
				Y = -DateStorage.nextRandomInt(mHeight/10);
				X = (float) Math.random() * mWidth;
				// Math.random is below 1, so the new speed lies between 1 and the old one: 4 with
				// a draw of 0.6 gives 2 + 1 = 3.
				FallingSpeed = (int) (FallingSpeed * (Math.random())) + 1;
			}
		} else {
			Y = Y - FallingSpeed;

			// Past the top: restart just below the screen.
			if (Y < -100) {
				Y =  DateStorage.nextRandomInt(mHeight/10) + mHeight;
				X = (float) Math.random() * mWidth;
				FallingSpeed = (int) (FallingSpeed * (Math.random())) + 1;
			}

			
			// Sideways wrap: leaving past one edge reenters at the other.
			if (X < -eWidth)
				X = mWidth;

			if (X > mWidth)
				X = -eWidth;

		}

		// With AlphaSpeed 5 the phase goes 500, 505, then back to 0.
		if (AlphaNum < 510 - AlphaSpeed)
			AlphaNum = AlphaNum + AlphaSpeed;
		else
			AlphaNum = 0;

	}

}

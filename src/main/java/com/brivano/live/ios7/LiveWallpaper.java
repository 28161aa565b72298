/*
 * Runs an animated wallpaper: the service creates one engine per wallpaper instance and hands it
 * the display width. The engine loads a background bitmap, four groups of moving point sprites,
 * twinkling stars, a touch animation and a scrolling frame sequence, with counts and toggles read
 * from DateStorage. drawFrame draws every layer, advances each animation by one step and reposts
 * itself every 20 ms while visible, so visibility changes start and stop the loop. A refresh
 * broadcast rebuilds the background choices and sprite groups, and launcher scrolling shifts the
 * background and stars through xOffsetMax.
 */
package com.brivano.live.ios7;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class LiveWallpaper extends WallpaperService {
	@Override
	public Engine onCreateEngine() {
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return new MyEngine(this, dm.widthPixels);
	}
	class MyEngine extends Engine {
		public Bitmap mBitmap; 
		private int mWidth;
		private int mHeight;
		private PicsElement mTouchPoints;
		/**
		 * Each count is read in initElementList and bounds the loops in drawFrame, so it matches
		 * its list's size after every rebuild.
		 */
		private int mElementNum = 0;
		private ArrayList<Element> mElementList = new ArrayList<Element>();
		private int mElementNum2 = 0;
		private ArrayList<Element> mElementList2 = new ArrayList<Element>();
		private int mElementNum3 = 0;
		private ArrayList<Element> mElementList3 = new ArrayList<Element>();
		private int mElementNum4 = 0;
		private ArrayList<Element> mElementList4 = new ArrayList<Element>();
		/**
		 * Stars take these images in turn, star i using entry i mod 3.
		 */
		private int[] mStarBG = {R.drawable.star_1, R.drawable.star_2, R.drawable.star_3};
		private int mStarNum = 5;
		private ArrayList<FixedElement> mStarList = new ArrayList<FixedElement>();
		/**
		 * -1 means no drag is in progress; onTouchEvent keeps real coordinates only during
		 * ACTION_MOVE.
		 */
		private float mTouchX = -1;
		private float mTouchY = -1;
		private Bitmap bmp_ytm;	
		private boolean mVisible;
		private ArrayList<String> ytm = new ArrayList<String>();
		private int ytm_NUM = 0;
		private float ytm_x,ytm_y;
		private Paint mPaint = new Paint();
		Handler mHandler = new Handler();
		private int screenWidth;
		private Context context;
		private BroadcastReceiver refreshReceiver;
		/**
		 * Posted through mHandler, so each frame schedules the next one.
		 */
		private final Runnable drawTarget = new Runnable() {
			public void run() {
				drawFrame();
			}
		};
		public MyEngine(Context c, int screenWidth) {
			context = c;
			this.screenWidth = screenWidth;
		}
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			mHeight = getDesiredMinimumHeight();
			mWidth = getDesiredMinimumWidth(); 
			Initialization();
			mPaint.setColor(Color.WHITE);
			mPaint.setAntiAlias(true);
			mPaint.setStrokeWidth(2);
			mPaint.setStrokeCap(Paint.Cap.ROUND);
			mPaint.setStyle(Paint.Style.STROKE);
			setTouchEventsEnabled(true);
		}
		/**
		 * Rebuilds every sprite group from the stored counts; clearing first means a refresh
		 * broadcast replaces the old sprites rather than adding to them.
		 */
		private void initElementList(){
			mElementNum = DateStorage.getPOINT1_NUM(context);
			mElementNum2 = DateStorage.getPOINT2_NUM(context);
			mElementNum3 = DateStorage.getPOINT3_NUM(context);
			mElementNum4 = DateStorage.getPOINT4_NUM(context);
			mStarNum = DateStorage.getSTAR_NUM(context);
			mElementList.clear();
			mElementList2.clear();
			mElementList3.clear();
			mElementList4.clear();
			mStarList.clear();
			for (int i = 0; i < mElementNum; i++) {
				Element e = new Element(R.drawable.point_1, getResources(), screenWidth, mHeight);
				e.RotaFlag = true;
				e.RiseOrFall = false;
				mElementList.add(e);
			}
			for (int i = 0; i < mElementNum2; i++) {
				Element e = new Element(R.drawable.point_2, getResources(), screenWidth, mHeight);
				e.RotaFlag = true;
				e.RiseOrFall = false;
				mElementList2.add(e);
			}
			for (int i = 0; i < mElementNum3; i++) {
				Element e = new Element(R.drawable.point_3, getResources(), screenWidth, mHeight);
				e.RotaFlag = true;
				e.RiseOrFall = false;
				mElementList3.add(e);
			}
			for (int i = 0; i < mElementNum4; i++) {
				Element e = new Element(R.drawable.point_4, getResources(), screenWidth, mHeight);
				e.RotaFlag = true;
				e.RiseOrFall = false;
				mElementList4.add(e);
			}
			for (int i = 0; i < mStarNum; i++) {
				// Stars are placed at x = (screenWidth - 150) + 1..800 and y in the upper half;
				// screenWidth 720 and mHeight 1280 give x from 571 to 1370 and y from 0 to 639.
				FixedElement f = new FixedElement(mStarBG[i % mStarBG.length], getResources(), mWidth, mHeight, (screenWidth-150) + (int)(800 * Math.random() + 1) , Math.abs(mHeight/2 - (int)((mHeight/2) * Math.random() + 1)));					
				f.setAlphaSpeed(51);
				mStarList.add(f);
			}
		}
		/**
		 * Loads the enabled background at BGSELCT, or the first background if none is enabled,
		 * scales it to the desired height keeping its aspect ratio, then advances BGSELCT with
		 * wrap-around; a 960-pixel-high image with mHeight 1920 is scaled by 2.0.
		 */
		private void changeBG(){			
			if(bg_int.size()==0)
			    mBitmap = BitmapFactory.decodeResource(getResources(),DateStorage.BGLIST[0]);
			else
				mBitmap = BitmapFactory.decodeResource(getResources(),DateStorage.BGLIST[bg_int.get(DateStorage.BGSELCT)]);
			
			float scale =(float)mHeight/mBitmap.getHeight();
			Matrix matrix = new Matrix();
			matrix.postScale(scale, scale);
			mBitmap= Bitmap.createBitmap(mBitmap,  0, 0,
					mBitmap.getWidth(), mBitmap.getHeight(), matrix, false);	
		    DateStorage.BGSELCT++;
			if(DateStorage.BGSELCT>=bg_int.size())
				DateStorage.BGSELCT=0;
		}
		/**
		 * initBG runs first so changeBG has the enabled list; the first background is shown
		 * unscaled until the first changeBG call.
		 */
		private void Initialization(){
			initBG(); 
			mBitmap = BitmapFactory.decodeResource(getResources(),DateStorage.BGLIST[0]);
		    // Stays registered until onDestroy unregisters it.
		    refreshReceiver = new BroadcastReceiver(){
		    	@Override
		    	public void onReceive(Context context, Intent intent) {
		    		initBG(); 
		    		initElementList();
		    	}
		    };
		    IntentFilter intentFilter = new IntentFilter("com.brivano.wallpaper.refresh");
		    context.registerReceiver(refreshReceiver, intentFilter);
			mTouchPoints = new PicsElement(38, "touch_point_");
			mTouchPoints.setXY(40, 100);
			initElementList();
			addPicToList("lr_3_", 10, ytm);
			// The cartoon starts 100 pixels past the right edge and 220 pixels above the bottom.
			ytm_y = mHeight-220;
			ytm_x = screenWidth+100;
		}
		public void onDestroy() { 
			super.onDestroy();
			context.unregisterReceiver(refreshReceiver);
			mHandler.removeCallbacks(drawTarget);
		}
		
		public void onVisibilityChanged(boolean visible) {
			mVisible = visible;
			// Drawing once restarts the self-posting loop; hiding only removes the pending post.
			if (visible) {
				drawFrame();
			} else {
				mHandler.removeCallbacks(drawTarget);
			}
		}
		
		private float xOffsetMax=0;
		
		public void onOffsetsChanged(float xOffset,float yOffset, float xStep, float yStep,
				int xPixels, int yPixels) { 
			// Scales the launcher's pixel offset by the ratio of extra background width to screen
			// width; a 1440-wide bitmap, a 720 screen and xPixels -360 give -360, shifting the
			// bitmap left by 360.
			xOffsetMax = xPixels*((float)(mBitmap.getWidth() - screenWidth) / screenWidth);
			
			for(int i=0;i<mStarNum;i++){
				mStarList.get(i).OffsetsChanged((int)xOffsetMax);
			}
		}
	 
		public void onTouchEvent(MotionEvent event) {
			// Only a drag keeps coordinates; other actions reset them to -1, so drawTouchPoint
			// does not re-arm the animation.
			if (event.getAction() == MotionEvent.ACTION_MOVE) { //ACTION_MOVE
				mTouchX = event.getX();
				mTouchY = event.getY(); 				
			} else {
				mTouchX = -1;
				mTouchY = -1;
			} 
			super.onTouchEvent(event);
		}
		private int bgTime = 0;
		private void drawFrame() {
			final SurfaceHolder holder = getSurfaceHolder();
			Canvas c = null;
			try {
				c = holder.lockCanvas();
				if (c != null) {
					c.save();
					c.drawBitmap(mBitmap, xOffsetMax, 0, mPaint);
					if(DateStorage.getCHECK_TOUCH_POINT(context))
                        drawTouchPoint(c);
					if(DateStorage.getCHECK_YTM(context))
			             drawCartoon(c);
					
					drawElements(c);
					drawElements2(c);
					drawElements3(c);
					drawElements4(c);
					drawStar(c);
					c.restore();
				}
			} finally {
				// Posting in finally releases the canvas even if a drawing step throws.
				if (c != null) {
					holder.unlockCanvasAndPost(c);
				}
			}  
			// Removing first keeps a single pending frame, so a drawFrame call from
			// onVisibilityChanged does not start a second loop.
			mHandler.removeCallbacks(drawTarget); 
			if(mVisible){ 
				bgTime++;
				// Changes background on frames 1, 1+T, 1+2T and so on for T = BGTIME; T = 500
				// gives frames 1, 501, 1001. With T = 1 it never matches, since every count mod 1
				// is 0.
				if(bgTime% DateStorage.getBGTIME(context)==1){
					System.out.println("-------------changeBG----------------");
					changeBG();
				}
				mTouchPoints.change();
				// The cartoon moves 2 pixels left per frame and jumps back past the right edge
				// once x reaches 0.
				if(ytm_x>0)
					ytm_x = ytm_x - 2;
				else
					ytm_x= screenWidth+100;
				if(ytm_NUM<ytm.size()-1)
					ytm_NUM++;
				else
					ytm_NUM=0;
				for(int i=0;i<mElementNum;i++){
					mElementList.get(i).change();
				}
				for(int i=0;i<mElementNum2;i++){
					mElementList2.get(i).change();
				}
				for(int i=0;i<mElementNum3;i++){					
					mElementList3.get(i).change();
				}
				for(int i=0;i<mElementNum4;i++){					
					mElementList4.get(i).change();
				}
				for(int i=0;i<mStarNum;i++){					
					mStarList.get(i).change();
				}				
				// At most about 50 frames per second, since drawing time adds to the 20 ms delay.
				mHandler.postDelayed(drawTarget, 20); 
			}
		}
		/**
		 * Indices into BGLIST of the backgrounds enabled in DateStorage, in BGLIST order.
		 */
		private ArrayList<Integer> bg_int=new ArrayList<Integer>();
		private void initBG(){ 
			// Restarting at 0 keeps BGSELCT inside the rebuilt list.
			DateStorage.BGSELCT =0;
			bg_int.clear();
			for(int i=0;i<DateStorage.BGLIST.length;i++){ 
			    if(DateStorage.getBG(context,i)){
			    	bg_int.add(i);
			    } 
			}
			
		}
		private void drawTouchPoint(Canvas c) {
			// A drag re-arms the touch animation; PicsElement clears the flag itself after its
			// last frame.
			if (mTouchX >= 0 && mTouchY >= 0) {
				mTouchPoints.setDrawFlag(true);
			}
			mTouchPoints.drawElement(c);
		}
		String Path = "/res/drawable-ldpi/"; 
		private void drawCartoon(Canvas c)
		{ 
			// The current frame is decoded from the classpath on every draw and drawn with its
			// right edge at ytm_x.
			if(ytm.size()>1){ 
				try (InputStream is = getClass().getResourceAsStream(ytm.get(ytm_NUM))) {
					bmp_ytm = BitmapFactory.decodeStream(is);
				} catch (IOException e) {
					e.printStackTrace();
				}
			    c.drawBitmap(bmp_ytm,ytm_x - bmp_ytm.getWidth(),ytm_y,mPaint);
			}
		} 
		private void drawElements(Canvas c) {
			for (int i = 0; i < mElementNum; i++) {
				mElementList.get(i).drawElement(c);
			} 
		} 
		private void drawElements2(Canvas c) {
			for (int i = 0; i < mElementNum2; i++) {
				mElementList2.get(i).drawElement(c);
			} 
		} 
		private void drawElements3(Canvas c) {
			for (int i = 0; i < mElementNum3; i++) {
				mElementList3.get(i).drawElement(c);
			}
		}  	
		private void drawElements4(Canvas c) {
			for (int i = 0; i < mElementNum4; i++) {
				mElementList4.get(i).drawElement(c);
			}
		} 	
		private void drawStar(Canvas c) {
			for (int i = 0; i < mStarNum; i++) {
				mStarList.get(i).drawElement(c);
			}
		} 
		/**
		 * Adds size paths numbered 1 to size under Path; name lr_3_ and size 10 give lr_3_1.png
		 * through lr_3_10.png.
		 */
		private void addPicToList(String name, int size, ArrayList<String> list) {
			for (int i = 1; i < size + 1; i++) {
				list.add(Path + name + i + ".png");
			}
		} 
		/**
		 * Reads the status_bar_height resource id by reflection on the internal dimension class
		 * and converts it to pixels; any exception leaves the 40-pixel default.
		 */
		public float getTopHeight(){
			int x=0;			   
              float y=40;			            
            try {			                
                Class<?> c=Class.forName("com.android.internal.R$dimen");			               
                 Object obj=c.newInstance();			               
                 Field field=c.getField("status_bar_height");			               
                 x =Integer.parseInt(field.get(obj).toString());			            
                 y=getResources().getDimensionPixelSize(x);			           
              }catch(Exception e1){			               
                 e1.printStackTrace();			           
             }			         
            return y;			     
        }
	}
}

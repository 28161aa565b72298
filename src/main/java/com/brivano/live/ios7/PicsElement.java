/*
 * Plays a numbered series of PNG frames from the classpath at a fixed position. drawElement
 * decodes and draws the current frame on each call while drawFlag is set, and change advances the
 * index. Without loop, one pass runs, then drawFlag turns off until setDrawFlag(true) replays it;
 * a new element starts with the flag on.
 */
package com.brivano.live.ios7;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class PicsElement {	
 private float X,Y;                
 private Bitmap bmp; 
 private int eWidth,eHeight;
 Paint paint ; 
 private ArrayList<String> mList=new ArrayList<String>();
private int Num = 0;  
private Boolean loop = false;
private Boolean drawFlag=true;
public void setLoop(Boolean f){
    loop = f;
}
public void setDrawFlag(Boolean drawFlag) {
	this.drawFlag = drawFlag;
}

public void setXY(float X,float Y){
	this.X=X;
	this.Y=Y;
}
String Path = "/res/drawable-ldpi/"; 
public PicsElement(int picNum, String name){
	init();
	addPicToList(name, picNum, mList);
}
public void init(){
	paint = new Paint();
}
public void drawElement(Canvas c)
{ 
	if(drawFlag){ 
		try (InputStream is = getClass().getResourceAsStream(mList.get(Num))) {
			bmp = BitmapFactory.decodeStream(is);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if(bmp != null){
			c.drawBitmap(bmp,X,Y,paint);
		}
	}
	
} 
public void change(){
    if(drawFlag){
		if(loop){
			if(Num < mList.size()-1)
				Num++; 
			else
				Num=0; 	
		}else{
			// without looping, stop drawing after the last frame
			if(Num + 1 == mList.size()){
				// Back to the first frame so the next replay starts there.
				Num=0;
				drawFlag=false; 
			}else{
				Num++;
			}
		}
    }
}
private void addPicToList(String name, int size, ArrayList<String> list){
	for(int i = 1; i < size + 1; i++){
		list.add(Path+name+i+".png");
	}
}
}

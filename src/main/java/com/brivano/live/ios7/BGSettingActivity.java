/*
 * Shows each background drawable in DateStorage.BGLIST as a row and lets the user toggle which
 * ones are selected. The adapter fills the selectList cache from the stored "BG"+index flags as
 * rows are first drawn. Each tap flips both the cached and the stored flag, so the two stay equal
 * for every row already shown. On pause the activity broadcasts a refresh action so a receiver can
 * reread the selection, and MobclickAgent is told of each pause and resume.
 */
package com.brivano.live.ios7;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class BGSettingActivity extends Activity {

	private ListView list;

	/**
	 * Cached selected flag per row, indexed by list position; getView appends to it and taps
	 * overwrite entries, nothing removes them.
	 */
	public ArrayList<Boolean> selectList = new ArrayList<Boolean>();

	/**
	 * Screen width in pixels, read once in onCreate; getView scales every preview to it.
	 */
	public int screenWidth;

	public Context context;

	@Override
	protected void onPause() {
		super.onPause();
		// setBG commits each change before returning, so the stored flags already match the user's
		// taps when this broadcast goes out.
		refreshWallpaper();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		MobclickAgent.onResume(this);

	}

	// Tells the wallpaper service to reload the selected backgrounds.
	private void refreshWallpaper() {
		Intent i = new Intent();
		i.setAction("com.brivano.wallpaper.refresh");
		sendBroadcast(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.bgsetting);
		
		context = this;
		final WindowManager wm=(WindowManager)getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm=new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		
		list = (ListView) findViewById(R.id.list);

		list.setAdapter(new BGAdapter());
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressWarnings("static-access")
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped row has already been drawn, so getView has set its ViewHolder tag and
				// added its selectList entry; check mark, stored flag and cached flag are flipped
				// together.
				if (selectList.get(position)) {
					((ViewHolder) view.getTag()).itemSelect.setVisibility(view.GONE);
					DateStorage.setBG(context, position, false);
					selectList.set(position, false);
				} else {
					((ViewHolder) view.getTag()).itemSelect.setVisibility(view.VISIBLE);
					DateStorage.setBG(context, position, true);
					selectList.set(position, true);
				}

			}

		});
	}

	public class BGAdapter extends BaseAdapter {
		public Bitmap mBitmap;

		@Override
		public int getCount() {
			// Row count follows BGLIST, so a row's position is also the background index used in
			// its "BG"+index key.
			return DateStorage.BGLIST.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressWarnings("static-access")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			// Load the stored selection state the first time a row is shown.
			if (position>selectList.size()-1) {
				selectList.add(DateStorage.getBG(context, position));
			}

			ViewHolder holder;
			// A recycled row keeps its ViewHolder in its tag, which saves repeating the
			// findViewById lookups.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.bg_list_item, null);
				holder.itemImg = (ImageView) convertView.findViewById(R.id.ItemImage);
				holder.itemSelect = (ImageView) convertView.findViewById(R.id.ItemSelect);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Visibility is set on every call because a recycled row may still show the previous
			// row's check mark.
			if (selectList.get(position))
				holder.itemSelect.setVisibility(View.VISIBLE);
			else
				holder.itemSelect.setVisibility(View.GONE);

			mBitmap = BitmapFactory.decodeResource(getResources(), DateStorage.BGLIST[position]);
			
			// Scale the preview to the screen width.
			float scale = (float)screenWidth/mBitmap.getWidth();
			Matrix matrix = new Matrix(); 
			matrix.postScale(scale,scale); 
			// Example: a 480x800 drawable on a 720-pixel-wide screen gives scale 1.5 and a
			// 720x1200 preview; the same factor on both axes keeps the aspect ratio.
			mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, false);   
			
			holder.itemImg.setImageBitmap(mBitmap);
			return convertView;
		}

	}

	/**
	 * Holds one row's two image views; stored as the row view's tag.
	 */
	class ViewHolder {
		public ImageView itemImg, itemSelect;
	}

}

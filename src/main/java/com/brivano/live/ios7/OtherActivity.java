/*
 * Shows a list of app entries fetched from a Bmob table, newest first, and opens the market
 * details page of the tapped entry. init starts a background query whose callback fills mList.
 * Through handler, it then installs OtherAdapter on the main thread and swaps the progress bar for
 * the list. Each row's image is fetched by downImageTask, which tags the row's ImageView with its
 * URL so a recycled row ignores late results. Umeng analytics are told of each pause and resume.
 */
package com.brivano.live.ios7;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.bmob.Bmob;
import cn.bmob.BmobException;
import cn.bmob.BmobFile;
import cn.bmob.BmobObject;
import cn.bmob.BmobQuery;
import cn.bmob.FindCallback;

import com.umeng.analytics.MobclickAgent;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class OtherActivity extends Activity {
	public Context context;
	private ListView list;
	private ProgressBar loading_process;
	public String TABLE_NAME="PackName";
	public int screenWidth; 
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.other);
		// Kept for the adapter's inflater and the toast in market.
		context=this;
		Bmob.initialize(this, "YOUR_BMOB_APP_ID");
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;		
		list = (ListView) findViewById(R.id.list);
		// The list stays hidden behind the progress bar until the query returns records.
		list.setVisibility(View.GONE);
		loading_process = (ProgressBar) findViewById(R.id.loading_process);
		loading_process.setVisibility(View.VISIBLE);
		init(this);
		list.setSelector(R.color.listSelector);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				market(position);
			} 
		});
	}
	/**
	 * Created on the main thread, so runnables posted from the query callback update views there.
	 */
	private Handler handler = new Handler();
	/**
	 * An error or an empty result leaves the progress bar showing. Each record adds its entry and
	 * then posts a new adapter over the whole mList, so the list appears after the first record.
	 */
	public void init(Context c) {
         mList=new ArrayList<Pack>();
          BmobQuery query = new BmobQuery(TABLE_NAME);
          query.orderByDescending("createdAt");
          query.findInBackground(new FindCallback() {
              @Override
              public void done(List<BmobObject> postList, BmobException e) {
                  if (e == null) {
	                  for (BmobObject bmobObject: postList) {
		              Pack iapp=new Pack();
		              try {
						// If reading the pic file fails, url stays null and that row keeps its
						// progress bar.
						BmobFile img = bmobObject.getBmobFile("pic");
						iapp.url = img.getFileNameUrl();
					} catch (BmobException e1) {  
						e1.printStackTrace();
					}
		              iapp.pname = bmobObject.getString("pname"); 
		              mList.add(iapp);  
	          handler.post(new Runnable() {
	      		public void run() { 
		         list.setAdapter(new OtherAdapter()); 
		         list.setVisibility(View.VISIBLE);  
		         loading_process.setVisibility(View.GONE);	 
	      		}  
	      	 });  
	                  }  
                  }  
              }
          }); 
	}  
	/**
	 * Targets the market app's URL handler explicitly with the entry's package name; if starting
	 * it throws, it is tried once more before a toast reports the market as missing.
	 */
	public void market(int position) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setClassName("com.android.vending",
				"com.google.android.finsky.activities.LaunchUrlHandlerActivity");
		try {
			intent.setData(Uri.parse("market://details?id="
					+ mList.get(position).pname));
			startActivity(intent);
		} catch (Exception e) {
			try {
				intent.setData(Uri.parse("market://details?id="
						+ mList.get(position).pname));
				startActivity(intent);
			} catch (Exception e2) {
				Toast.makeText(context, "Can not find GooglePlay Market!",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	private List<OtherActivity.Pack> mList;

	/**
	 * One list row: its image URL and the package name that market opens.
	 */
	public class Pack {
		public String url;
		public String pname;
	}

	public class OtherAdapter extends BaseAdapter {
		public Bitmap mBitmap;

		public int getCount() {
			return mList.size();
		}

		/**
		 * Rows are identified only by position; clicks index mList directly.
		 */
		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A row is inflated and its views cached in a ViewHolder tag only when no recycled
			// view is given.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.other_list_item, null);
				holder.itemImg = (ImageView) convertView.findViewById(R.id.ItemImage);
				holder.pb = (ProgressBar) convertView.findViewById(R.id.pb);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// reload only when the view is bound to a different url
			if (holder.itemImg.getTag() != mList.get(position).url) {
				holder.itemImg.setTag(mList.get(position).url);
				// A recycled row shows its progress bar, not the image of the row it was before.
				holder.itemImg.setVisibility(View.GONE);
				holder.pb.setVisibility(View.VISIBLE);
				new downImageTask().execute(holder);
			}
			return convertView;
		}
	}
	/**
	 * Downloads one row image off the main thread, then shows it on the main thread unless the row
	 * has been bound to another url meanwhile. On failure, or for a null url, the row's progress
	 * bar remains.
	 */
	public class downImageTask extends AsyncTask<ViewHolder, Void, Bitmap> {
		/**
		 * The holder and its URL are kept so onPostExecute can check the row is still bound to the
		 * same URL.
		 */
		ViewHolder gView=null;
		String url;
		@Override
		protected Bitmap doInBackground(ViewHolder... holder) {
			gView = holder[0];
			url = (String) gView.itemImg.getTag();
			return Download.getBitmapFromUrl(url);
		}
		@Override
		protected void onPostExecute(Bitmap result) {
			if (result != null && url.equals(gView.itemImg.getTag())) {
				gView.itemImg.setImageBitmap(result);
				gView.itemImg.setVisibility(View.VISIBLE);
				gView.pb.setVisibility(View.GONE);
			}
			// Dropping the holder releases the row's views once the task is done.
			gView=null;
		}
	}

	class ViewHolder {
		public ImageView itemImg;
		public ProgressBar pb;
	} 
	public static class Download {
		/**
		 * Returns null on a malformed or null URL, an I/O failure or undecodable data.
		 */
		public static Bitmap getBitmapFromUrl(String imgUrl) {
			URL url;
			Bitmap bitmap = null;
			try {
				url = new URL(imgUrl);
				InputStream is = url.openConnection().getInputStream();
				BufferedInputStream bis = new BufferedInputStream(is);
				bitmap = BitmapFactory.decodeStream(bis);
				bis.close();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return bitmap;
		}
	}
}

/*
 * Shows a grid of other apps' icons fetched from a remote list, leaving out apps already installed
 * on the device. Tapping a cell or its button opens the app's market listing and reports the
 * click. On the first online launch, onCreate starts GetImagebennerIcon. That task fills the
 * shared packArr2 and namearr2 lists in Frame_Icon_Utils, and its onPostExecute attaches
 * SimpleAdapter1, which reads both lists by position. Later launches find Frame_Icon_Utils.eload
 * already set and attach the adapter straight to the stored lists. Back navigates explicitly to
 * CopyOfMainActivity.
 */
package almelia.auratkyachahatihe;

import addicon.AppStatusBanner;
import addicon.ConstantsBanner;
import addicon.Request_clickcounter;
import addicon.URLsearchBanner;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;

public class Evergreenapp extends AppCompatActivity{
GridView gridView ;
	SimpleAdapter1 adapter;
	ImageLoader imgLoader;
	Toolbar toolbar;
	DisplayImageOptions imgoptions;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evergreenapp);
		
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		gridView = (GridView) findViewById(R.id.gridView);

		// When offline, only the toast is shown: no fetch starts, eload stays unchanged, so the
		// next online launch still fetches.
		if(AppStatusBanner.getInstance(this).isOnline(this)){
			try {
				
				// Must run before any displayImage call in getView, which uses the imgLoader field
				// set here.
				initImageLoader(this);
				if(!Frame_Icon_Utils.eload)
				{
					// Set before the task finishes, so every later onCreate takes the else branch
					// and reuses the stored lists, whatever this fetch returns.
					Frame_Icon_Utils.eload = true;

					new GetImagebennerIcon().execute();

				}
				else
				{
	
					adapter = new SimpleAdapter1();
					gridView.setAdapter(adapter);
					
				}
			} catch (Exception ex) {

			}
		}
		else{
			Toast.makeText(this, "Please connect to Internet", Toast.LENGTH_SHORT).show();
		}


	}
	
	@Override
	public void onBackPressed() {
		// Starts the main screen and finishes this one, instead of returning to whatever lies
		// below on the back stack.
		Intent i = new Intent(getApplicationContext(), CopyOfMainActivity.class);
		startActivity(i);
		finish();
	}
	/**
	 * Any exception from getPackageInfo, including the not-found case, maps to false, so true
	 * means the package is installed.
	 */
	private boolean checkPackageExist(String packagename) {
		PackageManager pm = this.getPackageManager() ;
		boolean isFound;
		try {

			pm.getPackageInfo(packagename, PackageManager.GET_META_DATA) ;
			isFound = true ;
		}
		catch (Exception e) {
			isFound = false ;
		}
		return isFound ;
	}
	public void initImageLoader(Context context) {

		// Thread priority is NORM_PRIORITY - 2, that is 5 - 2 = 3. LIFO order loads the most
		// recently requested images first, which are the cells just scrolled into view. Disc-cache
		// file names are MD5 hashes of the URL, and only one decoded size per image is kept in
		// memory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();

		imgLoader = ImageLoader.getInstance();
		imgLoader.init(config);

	}

	class SimpleAdapter1 extends BaseAdapter {
		private SimpleAdapter1(){

			// Sets the activity's imgoptions field used by getView: a transparent placeholder
			// while loading, caching in memory and on disc, and RGB_565 decoding at 2 bytes per
			// pixel instead of 4.
			imgoptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(android.R.color.transparent)
					.cacheInMemory()
					.cacheOnDisc()
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();
		}
		@Override
		public int getCount() {
			// getView also reads namearr2 at the same position, so that list needs at least as
			// many entries as packArr2.
			return Frame_Icon_Utils.packArr2.size();
		}

		@Override
		public Object getItem(int arg0) {
			return Frame_Icon_Utils.packArr2.get(arg0);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			ViewHolder holder; // to reference the child views for later actions
			LayoutInflater mInflater = (LayoutInflater)
					getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// Views are inflated and looked up only for new cells; a recycled view brings its
			// holder back through its tag.
			if (convertView == null)
			{


				convertView = mInflater.inflate(R.layout.frame_online_applist2, null);

				holder = new ViewHolder();	
				holder.imageView = (ImageView) convertView.findViewById(R.id.icon);
				holder.img = (ImageView) convertView.findViewById(R.id.img);
				holder.tvTitle = (TextView) convertView.findViewById(R.id.title);
				holder.btndownload=(Button)convertView.findViewById(R.id.btn_install);

				holder.ll_row=(RelativeLayout) convertView.findViewById(R.id.ll_row);

				DisplayMetrics displayMetrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
				int width = displayMetrics.widthPixels;
				// Each cell is a square a third of the screen width; on a 1080 px wide display
				// that is 360 by 360.
				RelativeLayout.LayoutParams params 	= new RelativeLayout.LayoutParams(width/3, width/3);
				holder.ll_row.setLayoutParams(params);
				
				convertView.setTag(holder); 
			}
			else
			{
				holder = (ViewHolder) convertView.getTag(); // we've just avoided calling findViewById() on resource everytime
			}

			// Icon URL is the resource prefix, then the package name, then ".png"; for package
			// a.b.c it ends in a.b.c.png.
			String url1= getResources().getString(R.string.addUrl1icon)+Frame_Icon_Utils.packArr2.get(position)+".png";

			imgLoader.displayImage(url1, holder.imageView, imgoptions);

			holder.tvTitle.setText(""+Frame_Icon_Utils.namearr2.get(position)) ;
			// Listeners are set on every call so that a recycled view does not keep the handler
			// for its previous position.
			holder.btndownload.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try{
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						// Builds a market details URI for the package, starts a click-counter
						// request with the target package, this app's PACKAGE_NAME and the tag
						// "icon", then opens the listing. Any exception, such as no app handling
						// the URI, is swallowed.
						intent.setData(Uri.parse("market://details?id="+Frame_Icon_Utils.packArr2.get(position)));
						new Request_clickcounter(Frame_Icon_Utils.packArr2.get(position),ConstantsBanner.PACKAGE_NAME,"icon").execute();
						startActivity(intent);
					}catch(Exception e){}
				}
			});
			// Tapping anywhere on the cell does the same as the install button.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try{
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setData(Uri.parse("market://details?id="+Frame_Icon_Utils.packArr2.get(position)));
						new Request_clickcounter(Frame_Icon_Utils.packArr2.get(position),ConstantsBanner.PACKAGE_NAME,"icon").execute();
						startActivity(intent);
					}catch(Exception e){}

				}
			});
			return convertView;

		}
		private class ViewHolder { //to store the reference for removing flickering in the grid view

			Button btndownload;
			ImageView imageView,img;
			TextView tvTitle;
			RelativeLayout ll_row;
	
		}

	}
	/**
	 * Fetches the promoted apps in the background and keeps only those not installed here; the
	 * result tells onPostExecute whether any remain.
	 */
	public class GetImagebennerIcon extends AsyncTask<Void, Void, Boolean> {



		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before the lookup, so PACKAGE_NAME is set for the click
			// reports made from the grid.
			ConstantsBanner.PACKAGE_NAME=getResources().getString(R.string.packagename2hh);
		}

		@Override
		public Boolean doInBackground(Void... params) {
			
			URLsearchBanner ourlsearch=new URLsearchBanner();

			// Each name is kept or dropped with the package at the same index, so packArr2 and
			// namearr2 stay index-aligned.
			ConstantsBanner.apppackagtenamelistbenner=ourlsearch.get_app_packagename_listbanner_icon();
			ConstantsBanner.appnamelistbanner=ourlsearch.get_app_packagename_listbanner();
			Frame_Icon_Utils.namearr2=new ArrayList<String>();
			Frame_Icon_Utils.packArr2 = new ArrayList<String>();

			// With no package array the method returns false, and both lists stay empty because
			// they were just recreated.
			if(	ConstantsBanner.apppackagtenamelistbenner!=null)
			{
				int i;
				for(i=0;i<ConstantsBanner.apppackagtenamelistbenner.length;i++){

					if(!checkPackageExist(ConstantsBanner.apppackagtenamelistbenner[i])){
						Frame_Icon_Utils.packArr2.add(ConstantsBanner.apppackagtenamelistbenner[i]);

					}

				}
				// Example: packages [a, b, c] with b installed give packArr2 [a, c], and this loop
				// drops the name at index 1 too, giving namearr2 [A, C].
				for(i=0;i<ConstantsBanner.appnamelistbanner.length;i++){

					if(!checkPackageExist(ConstantsBanner.apppackagtenamelistbenner[i])){
						Frame_Icon_Utils.namearr2.add(ConstantsBanner.appnamelistbanner[i]);

					}

				}
				

				// True only when at least one promoted app is not installed.
				if(Frame_Icon_Utils.packArr2.size()>0){

					return true;
				}
				else{
					return false;
				}}

			else
			{

				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {

			// The adapter is attached only on true, so an empty or failed fetch leaves the grid
			// with no adapter.
			Frame_Icon_Utils.packageisLoad2=result;

			if(result){
				adapter = new SimpleAdapter1();
				gridView.setAdapter(adapter);
			}

		}
	}
	
    

}

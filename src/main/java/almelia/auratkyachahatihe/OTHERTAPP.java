/*
 * Grid of promoted apps that are not installed on the device. When the device is online, the first
 * creation sets Frame_Icon_Utils.load and starts GetImagebennerIcon. That task fetches package and
 * app name lists off the UI thread, keeps only uninstalled packages in the shared static lists,
 * and attaches SimpleAdapter on success. Later creations skip the fetch and attach the adapter
 * straight to those lists. Each cell loads its icon from a URL built from a string resource and
 * the package name. Tapping the cell or its button opens the store page and records a click.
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
import android.support.v4.app.Fragment;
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

public class OTHERTAPP extends Fragment {

	ImageLoader imgLoader;
	DisplayImageOptions imgoptions;
	GridView gridview;
	SimpleAdapter adapter;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_otherapp, container,false);
		gridview = (GridView) view.findViewById(R.id.gridView);
		// When offline only a toast is shown, and the grid gets no adapter.
		if (AppStatusBanner.getInstance(getActivity()).isOnline(getActivity())) {
			try {
				initImageLoader(getActivity());
				if (Frame_Icon_Utils.load) {
					adapter = new SimpleAdapter();
					gridview.setAdapter(adapter);
				} else {
					// The flag is set before the task runs, so views created afterwards reuse the
					// static lists instead of fetching again.
					Frame_Icon_Utils.load = true;
					new GetImagebennerIcon().execute();

				}
			} catch (Exception e) {
			}
		} else {
			Toast.makeText(getActivity(), "Please connect to Internet", Toast.LENGTH_SHORT).show();
		}
		return view;
	}

	/**
	 * Starts the home screen as a new task, which sends the app to the background.
	 */
	public void onBackPressed() {
		Intent startMain = new Intent(Intent.ACTION_MAIN);
		startMain.addCategory(Intent.CATEGORY_HOME);
		startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(startMain);
	}

	/**
	 * getPackageInfo throws when the package is not installed. Any exception is treated as not
	 * installed.
	 */
	private boolean checkPackageExist(String packagename) {

		PackageManager pm = getActivity().getPackageManager();
		boolean appInstalled = false;
		try {
			pm.getPackageInfo(packagename, PackageManager.GET_META_DATA);

			appInstalled = true;
		} catch (Exception e) {
			appInstalled = false;
		}
		return appInstalled;
	}


	class SimpleAdapter extends BaseAdapter {
		private SimpleAdapter() {
			// Shows a transparent placeholder while loading and caches in memory and on disc.
			// RGB_565 uses 2 bytes per pixel instead of 4.
			imgoptions = new DisplayImageOptions.Builder().showImageOnLoading(android.R.color.transparent).cacheInMemory().cacheOnDisc()
					.bitmapConfig(Bitmap.Config.RGB_565).build();
		}

		@Override
		public int getCount() {
			// The count comes from packArr, but getView also reads namearr at the same index, so
			// both lists must have the same length.
			return Frame_Icon_Utils.packArr.size();
		}

		@Override
		public Object getItem(int arg0) {
			return Frame_Icon_Utils.packArr.get(arg0);

		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Views are inflated once and reused through the holder. Each cell is square at a
			// third of the screen width, for example 360 by 360 on a 1080-pixel screen.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.frame_online_applist, null);
				holder = new ViewHolder();
				holder.imageView = (ImageView) convertView.findViewById(R.id.icon);
				holder.img = (ImageView) convertView.findViewById(R.id.img);
				holder.tvTitle = (TextView) convertView.findViewById(R.id.title);
				holder.btndownload = (Button) convertView.findViewById(R.id.btn_install);
				holder.ll_row = (RelativeLayout) convertView.findViewById(R.id.ll_row);
				DisplayMetrics displayMetrics = new DisplayMetrics();
				getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
				int width = displayMetrics.widthPixels;
				RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(width / 3, width / 3);
				holder.ll_row.setLayoutParams(layoutParam);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Example: package "a.b" gives the resource prefix followed by "a.b.png".
			String url1 = getResources().getString(R.string.addUrl1icon) + Frame_Icon_Utils.packArr.get(position) + ".png";
			imgLoader.displayImage(url1, holder.imageView, imgoptions);

			holder.tvTitle.setText("" + Frame_Icon_Utils.namearr.get(position));
			// Listeners are set again on every call, so a recycled cell always uses its current
			// position.
			holder.btndownload.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setData(Uri.parse("market://details?id=" + Frame_Icon_Utils.packArr.get(position)));
						// The click is reported before the store opens. Any failure, such as
						// having no app for market links, is swallowed silently.
						new Request_clickcounter(Frame_Icon_Utils.packArr.get(position), ConstantsBanner.PACKAGE_NAME, "icon").execute();
						startActivity(intent);
					} catch (Exception e) {


					}

				}
			});
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setData(Uri.parse("market://details?id=" + Frame_Icon_Utils.packArr.get(position)));
						new Request_clickcounter(Frame_Icon_Utils.packArr.get(position), ConstantsBanner.PACKAGE_NAME, "icon").execute();
						startActivity(intent);
					} catch (Exception e) {


					}

				}
			});

			return convertView;
		}

		private class ViewHolder {
			ImageView imageView, img;
			TextView tvTitle;
			RelativeLayout ll_row;
			Button btndownload;

		}
	}

	public class GetImagebennerIcon extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			// Runs on the UI thread, so PACKAGE_NAME is set before doInBackground runs.
			ConstantsBanner.PACKAGE_NAME = getResources().getString(R.string.packagenamehhh);
		}

		@Override
		public Boolean doInBackground(Void... params) {
			URLsearchBanner ourlsearch = new URLsearchBanner();

			// The package list and the name list are index-aligned: entry i of each describes the
			// same app.
			ConstantsBanner.apppackagtenamelistbenner = ourlsearch.get_app_packagename_listbanner_icon();
			ConstantsBanner.appnamelistbanner = ourlsearch.get_app_packagename_listbanner();

			Frame_Icon_Utils.namearr = new ArrayList<>();
			// Fresh lists replace the shared ones instead of being cleared.
			Frame_Icon_Utils.packArr = new ArrayList<>();

			if (ConstantsBanner.apppackagtenamelistbenner != null) {
				for (int i = 0; i < ConstantsBanner.apppackagtenamelistbenner.length; i++) {
					if (!checkPackageExist(ConstantsBanner.apppackagtenamelistbenner[i])) {
						Frame_Icon_Utils.packArr.add(ConstantsBanner.apppackagtenamelistbenner[i]);
					}
				}
				for (int i = 0; i < ConstantsBanner.appnamelistbanner.length; i++) {
					// The filter checks package i, so name i is kept exactly when package i is
					// kept, which keeps namearr aligned with packArr.
					if (!checkPackageExist(ConstantsBanner.apppackagtenamelistbenner[i])) {
						Frame_Icon_Utils.namearr.add(ConstantsBanner.appnamelistbanner[i]);
					}
				}

				// True only when at least one listed app is not installed.
				if (Frame_Icon_Utils.packArr.size() > 0) {

					return true;
				} else {
					return false;
				}

			} else {
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Runs on the UI thread. On false the grid keeps no adapter and stays empty.
			Frame_Icon_Utils.packageisLoad = result;
			if (result) {
				adapter = new SimpleAdapter();
				gridview.setAdapter(adapter);
			}

		}
	}
	public void initImageLoader(Context context) {
		// Lower thread priority keeps decoding behind the UI. LIFO loads the most recently
		// requested images first. Disc-cache files are named by MD5, and only one size per image
		// is kept in memory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2).
				denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator()).
				tasksProcessingOrder(QueueProcessingType.LIFO).
				build();
		// Initialize ImageLoader with configuration.
		imgLoader = ImageLoader.getInstance();
		imgLoader.init(config);
	}
}

/*
 * Shows a grid of apps, listed by URLsearchBanner, whose packages the PackageManager does not find
 * on this device, each with an icon fetched from a URL and a link to its store page. onCreate
 * checks connectivity and sets up the image loader. If Frame_Icon_Utils.todayload is set, it
 * reuses the lists already held in Frame_Icon_Utils; otherwise it starts GetImagebennerIcon to
 * fill packArr1 and namearr1. SimpleAdapter2 reads those static lists by position. Clicks are
 * recorded through Request_clickcounter before the store page opens.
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

public class Todaysapp extends AppCompatActivity {
    Toolbar toolbar;
    GridView gridView;
    SimpleAdapter2 adapter;

    DisplayImageOptions imgoptions;
    ImageLoader imgLoader;
    protected void onCreate (@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todaysapp);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        gridView = (GridView) findViewById(R.id.gridView);

        // Offline, nothing is loaded and only a toast appears. Any exception during setup is
        // swallowed, leaving the grid empty.
        if (AppStatusBanner.getInstance(this).isOnline(this))
        {
            try {
                initImageLoader(this);
                // todayload is set before the fetch finishes, so a later visit builds the adapter
                // straight from the static lists even if that fetch found nothing.
                if(Frame_Icon_Utils.todayload)
                {
                    adapter=new SimpleAdapter2();
                    gridView.setAdapter(adapter);

                }
                else{
                    Frame_Icon_Utils.todayload=true;
                    new GetImagebennerIcon().execute();
                }
            } catch (Exception e) {
            }
        }
        else
        {
            Toast.makeText(this, "Please connect to Internet", Toast.LENGTH_SHORT).show();
        }
    }
    public void onBackPressed() {
        Intent i=new Intent(getApplicationContext(),MainActivity.class);
        startActivity(i);
        finish();
    }
    /**
     * getPackageInfo throws when the package is not installed, so reaching the next line means it
     * is present. Any exception counts as not installed.
     */
    private boolean checkPackageExist(String packagename)
    {
        PackageManager pk=getPackageManager();
        boolean appinstall=false;
        try
        {
            pk.getPackageInfo(packagename,PackageManager.GET_META_DATA);
            appinstall=true;
        }
        catch(Exception e)
        {
            appinstall=false;
        }
        return appinstall;
    }


    public class GetImagebennerIcon extends AsyncTask<Void, Void, Boolean> {

        protected void onPreExecute() {

            // Runs on the main thread before doInBackground, storing this app's package name for
            // click counting later.
            ConstantsBanner.PACKAGE_NAME=getResources().getString(R.string.packagename1h);
        }

        public Boolean doInBackground(Void... params) {

            URLsearchBanner ourlsearch = new URLsearchBanner();

            ConstantsBanner.apppackagtenamelistbenner = ourlsearch.get_app_packagename_listbanner_icon();
            ConstantsBanner.appnamelistbanner = ourlsearch.get_app_packagename_listbanner();

            // Fresh lists are created on each run, replacing the results of any earlier fetch.
            Frame_Icon_Utils.namearr1 = new ArrayList<String>();
            Frame_Icon_Utils.packArr1 = new ArrayList<String>();
            if (ConstantsBanner.apppackagtenamelistbenner != null) {
                for (int i = 0; i < ConstantsBanner.apppackagtenamelistbenner.length; i++) {

                    if (!checkPackageExist(ConstantsBanner.apppackagtenamelistbenner[i])) {
                        Frame_Icon_Utils.packArr1.add(ConstantsBanner.apppackagtenamelistbenner[i]);
                    }
                }
                // Each name is filtered by the package at the same index, so a name is kept
                // exactly when its package is, and namearr1 stays aligned with packArr1. Example:
                // packages [a,b,c] with b installed give packArr1 [a,c] and the names at indexes 0
                // and 2.
                for (int i = 0; i < ConstantsBanner.appnamelistbanner.length; i++) {

                    if (!checkPackageExist(ConstantsBanner.apppackagtenamelistbenner[i])) {
                        Frame_Icon_Utils.namearr1.add(ConstantsBanner.appnamelistbanner[i]);
                    }
                }
                // True only if at least one listed app is not installed.
                return Frame_Icon_Utils.packArr1.size() > 0;
            } else
                return false;
        }

        protected void onPostExecute(Boolean result) {
            // packageisLoad1 records the outcome. On false no adapter is set and the grid stays
            // empty.
            Frame_Icon_Utils.packageisLoad1 = result;
            if (result) {
                adapter = new SimpleAdapter2();
                gridView.setAdapter(adapter);
                return;
            }
        }
    }

    class SimpleAdapter2 extends BaseAdapter
    {
    	
    	/**
    	 * Builds the display options shared through the activity's imgoptions: a transparent
    	 * placeholder while loading, memory and disc caching, and RGB_565 decoding.
    	 */
    	private SimpleAdapter2() {
			 
			imgoptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(android.R.color.transparent)
					.cacheInMemory()
					.cacheOnDisc()
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();
		}

    	public int getCount()
        {
            // Count and items come straight from the static packArr1, so the grid reflects
            // whatever the last fetch left there.
            if(Frame_Icon_Utils.packArr1.size()>0)
                return Frame_Icon_Utils.packArr1.size();
            else
                return 0;
        }

        public Object getItem(int arg0)
        {
            return Frame_Icon_Utils.packArr1.get(arg0);
        }

        public long getItemId(int position)
        {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent)
        {



            ViewHolder holder;
            LayoutInflater mInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
            // A row is inflated only when there is no view to recycle. Its holder is stored as the
            // tag and reused on later binds.
            if (convertView == null)
            {
                convertView = mInflater.inflate(R.layout.frame_online_applist1, null);

                holder = new ViewHolder();

                holder.imageView = (ImageView) convertView.findViewById(R.id.icon);
                holder.img = (ImageView) convertView.findViewById(R.id.img);
                holder.tvTitle = (TextView) convertView.findViewById(R.id.title);
                holder.btndownload = (Button) convertView.findViewById(R.id.btn_install);
                holder.ll_row = (RelativeLayout) convertView.findViewById(R.id.ll_row);
                DisplayMetrics displaymetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                int width = displaymetrics.widthPixels;
                // Each cell is a square one third of the screen width; for example, 1080 px wide
                // gives 360 x 360.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width / 3, width / 3);

                holder.ll_row.setLayoutParams(layoutParams);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }

            // Icon URL is the addUrl1icon string followed by the package name and ".png".
            String url=getResources().getString(R.string.addUrl1icon)+Frame_Icon_Utils.packArr1.get(position)+".png";
            imgLoader.displayImage(url, holder.imageView, imgoptions);
            holder.tvTitle.setText(""+Frame_Icon_Utils.namearr1.get(position));


            // Listeners are set on every bind, replacing those from the view's previous position.
            // The button and the whole row do the same thing.
            holder.btndownload.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v)
                {
                    try
                    {

                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setData(Uri.parse("market://details?id=" + Frame_Icon_Utils.packArr1.get(position)));

                        // The click is counted with the chosen package, the package name stored in
                        // onPreExecute, and the tag "icon", and then the store page opens. Any
                        // exception is silently ignored.
                        new Request_clickcounter(Frame_Icon_Utils.packArr1.get(position), ConstantsBanner.PACKAGE_NAME,"icon").execute();
                        startActivity(i);
                    } catch (Exception e) {
                    }

                }
            });

            convertView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v)
                {
                    try
                    {

                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setData(Uri.parse("market://details?id=" + Frame_Icon_Utils.packArr1.get(position)));

                        new Request_clickcounter(Frame_Icon_Utils.packArr1.get(position), ConstantsBanner.PACKAGE_NAME,"icon").execute();
                        startActivity(i);
                    } catch (Exception e) {
                    }

                }
            });

            return convertView;
        }

        private class ViewHolder
        {
            Button btndownload;
            ImageView imageView;
            ImageView img;
            RelativeLayout ll_row;
            TextView tvTitle;
        }
    }


    /**
     * Must run before getView calls displayImage. It sets a lowered thread priority, one cached
     * size per image in memory, MD5-hashed disc cache file names, and last-in-first-out loading so
     * the most recently requested icons come first.
     */
    public void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();

        imgLoader = ImageLoader.getInstance();
        imgLoader.init(config);
    }
  
}

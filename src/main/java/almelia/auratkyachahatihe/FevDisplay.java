/*
 * Shows one favourite recipe and lets the user move between favourites, share the recipe text or
 * remove it from favourites. On creation it copies the favourites query from SQLiteHelper into the
 * parallel arrays id1 and fev1, reads the row index from the intent, and uses id1[pos] to choose
 * both the HTML page under assets "File" and the picture under assets "Images". Both asset
 * listings are indexed by id minus one. Every click handler reads and updates the shared field
 * pos, then reloads the page, title and picture for the new index.
 */
package almelia.auratkyachahatihe;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.CircleImage.CircularImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.VideoListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class FevDisplay extends AppCompatActivity
{

	public static String[] ditemid;
	CircularImageView recimg;
	ImageButton btnshar,btnfev,btnnext, btnback;
	WebView webview;
	private Document htmlDocument;
	ImageLoader imageLoader;
	InputStream inputStream;
	TextView txtname, txtposition,textvalue;

	int pos = 0;
	ArrayList<String> imagelist;
	String[] images, separated;
	public static ArrayList<String> detail = new ArrayList<String>();
	String fev,fevdata,id,val;
	SQLiteHelper sq;
	Cursor c=null;
	/**
	 * Write index into id1 and fev1 while the cursor is copied; it is not reset, so it relies on
	 * onCreate running once per instance.
	 */
	int i=0;
	/**
	 * id1 and fev1 are parallel: entry k holds column 0 (id) and column 1 (favourite flag) of the
	 * k-th cursor row.
	 */
	String[] t,temp,id1,fev1;
	public String[] Filesname;
	ArrayList<String> favimage = new ArrayList<String>();
	/**
	 * Created at field initialisation with this activity as context; onCreate initialises the SDK
	 * before any ad is shown.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		StartAppSDK.init(this, getResources().getString(R.string.startapp), false);
		startAppAd.setVideoListener(new VideoListener() {
			@Override
			public void onVideoCompleted() {
			}
		});
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fevdisplay);
		recimg = (CircularImageView) findViewById(R.id.recimg1);
		btnback = (ImageButton) findViewById(R.id.btnback);
		btnnext = (ImageButton) findViewById(R.id.btnnext);
		btnshar = (ImageButton) findViewById(R.id.btnshar);
		btnfev = (ImageButton) findViewById(R.id.btnfev);
		webview = (WebView) findViewById(R.id.webview);
		txtposition = (TextView) findViewById(R.id.txtposition);
		txtname = (TextView) findViewById(R.id.txtname);
		textvalue = (TextView) findViewById(R.id.textvalue);
		Bundle b = getIntent().getExtras();
		txtposition.setText(b.getString("position"));
		txtname.setText(b.getString("ReceipeName"));
		txtposition.setVisibility(View.GONE);
		// The row index travels as a string extra and is parsed back here, so a non-numeric value
		// throws NumberFormatException.
		pos = Integer.valueOf(txtposition.getText().toString());
		sq = new SQLiteHelper(this);
		try {
			// createDataBase must run before openDataBase; an IOException is only printed, and
			// opening is still attempted.
			sq.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		sq.openDataBase();
		c=sq.getfevdata();
		// Sized to the cursor count so the copy loop below fills every slot exactly once.
		id1 = new String[c.getCount()];
		fev1 = new String[c.getCount()];
		// moveToFirst returns false on an empty result, so both arrays stay empty and id1[pos]
		// below needs pos to be smaller than the favourites count.
		if (c.moveToFirst())
		{
			do
			{
				id = c.getString(0);
				fev = c.getString(1);

				id1[i] = id;
				fev1[i] = fev;
				i++;


			}while(c.moveToNext());
		}
		c.close();
		getAsset();
		initImageLoader();
		try {
			Filesname = getAssets().list("File");
		} catch (IOException e) {
			e.printStackTrace();
		}
		Toast.makeText(getApplicationContext(), "" + pos, 50).show();
		// Example: if id1[pos] is "3", p is 3 and the WebView loads Filesname[2], the third name
		// in the "File" listing.
		final int p = Integer.parseInt(id1[pos]);
		webview.loadUrl("file:///android_asset/File/"+Filesname[p-1]);
		webview.getSettings().setDefaultFontSize(20);
		webview.setBackgroundColor(Color.TRANSPARENT);

		/** Set fevorite icon click event **/
		btnfev.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// Clears the favourite flag for this id, then returns to the main screen.
				// CLEAR_TOP reuses an existing instance of that activity, and f_pos 1 is passed to
				// it.
				btnfev.setBackgroundResource(R.drawable.fevritebutton_unpressed);

				sq.updatedata(id1[pos], "0");
				Intent i = new Intent(FevDisplay.this,CopyOfMainActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.putExtra("f_pos", 1);
				startActivity(i);
				finish();
				startAppAd.showAd();
			}
		});

		/** Share Receipe click event **/
		btnshar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {

					int p=Integer.parseInt(id1[pos]);

					// Uses the same id-to-file mapping as the WebView, so the shared text matches
					// the page on screen.
					InputStream is = getApplicationContext().getAssets().open("File/" + Filesname[p - 1] );
					InputStreamReader r = new InputStreamReader(is);
					String s = IOUtils.toString(r);
					r.close();


					// Jsoup strips the markup, and text() on body returns only its visible text.
					htmlDocument = Jsoup.parse(s);

					Elements data = htmlDocument.select("body");
					StringBuilder text = new StringBuilder();

					for (Element e : data) {
						text.append(e.text());
					}

					// The hidden TextView carries the text to the share intent. If reading fails,
					// whatever text it held before is sent.
					textvalue.setText(text.toString());
					textvalue.setVisibility(View.GONE);

				} catch (IOException e) {
					e.printStackTrace();
				}

				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(Intent.EXTRA_TEXT,textvalue.getText().toString());
				startActivity(Intent.createChooser(sharingIntent, "Share via"));
				startAppAd.showAd();
			}
		});

		/** Back click event **/
		btnback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Back stops at index 0. The title comes from FEVOURITE.list, while the page and
				// picture come from id1 at the same index.
				if (pos > 0) {
					pos--;
					txtname.setText(FEVOURITE.list.get(pos));
					int p = Integer.parseInt(id1[pos]);
					webview.loadUrl("file:///android_asset/File/" + Filesname[ p-1]);
					webview.getSettings().setJavaScriptEnabled(true);
					webview.setBackgroundColor(Color.TRANSPARENT);
					getAsset();
				}
			}
		});

		/** Next Click Event **/
		btnnext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Next stops at the last index of FEVOURITE.list.
				if (pos < FEVOURITE.list.size()-1) {
					pos++;
					txtname.setText(FEVOURITE.list.get(pos));
					int p = Integer.parseInt(id1[pos]);
					webview.loadUrl("file:///android_asset/File/" + Filesname[ p - 1]);
										webview.getSettings().setJavaScriptEnabled(true);
					webview.setBackgroundColor(Color.TRANSPARENT);
					getAsset();
				}

			}});

	}
	/**
	 * Configures the ImageLoader singleton with memory and disc caching and view reset before each
	 * load.
	 */
	private void initImageLoader()
	{
		imageLoader = ImageLoader.getInstance();
		DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).resetViewBeforeLoading(true)
				.build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(displayOptions).build();
		imageLoader.init(config);
	}

	/** get Image Form Asset by this methods **/
	private void getAsset() {
		String str;
		try {
			separated= getResources().getAssets().list("Images");
			for (int l = 0; l < id1.length; l++)
			{
				int q = Integer.parseInt(id1[l]);
				str = "assets://Images/" + separated[q - 1];
				// Every call appends a full set again. The first set stays at the front, so
				// favimage.get(pos) still resolves to the current favourite.
				favimage.add(str);
			}
			// The very large corner radius rounds the corners completely.
			DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer(1000)).cacheOnDisc(true)
					.cacheInMemory(true)
					.imageScaleType(ImageScaleType.EXACTLY)
					.build();
			ImageLoader.getInstance().displayImage(favimage.get(pos), recimg, defaultOptions);
		} catch (Exception e) {
		}
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}
}
